/*
 * A single int resource-id constant, inlined at compile time where used.
 */
package app.resources;

public final class ResIdsGroup3 {
  public static final int resId = 2131558408;
}
