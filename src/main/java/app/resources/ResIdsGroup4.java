/*
 * Four int constants named as resource ids, copied into callers at compile time.
 */
package app.resources;

public final class ResIdsGroup4 {
  public static final int firstId = 2131887727;
  public static final int secondId = 2131887728;
  public static final int thirdId = 2131887729;
  public static final int fourthId = 2131887731;
}
