/*
 * Four int resource-id constants, inlined by the compiler wherever referenced.
 */
package app.resources;

public final class ResIdsGroup2 {
  public static final int firstId = 2131493250;
  public static final int secondId = 2131493251;
  public static final int thirdId = 2131493252;
  public static final int fourthId = 2131493256;
}
