/*
 * Holds two int constants named as resource ids, fixed at compile time.
 */
package app.resources;

public final class ResIdsGroup1 {
    public static final int firstId = 2131231529;
    public static final int secondId = 2131231530;
}
