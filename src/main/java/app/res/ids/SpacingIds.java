/*
 * Holds three fixed integer id constants named for dialog padding sizes.
 */
package app.res.ids;

public final class SpacingIds {
    public static final int dialogPaddingSmall = 2131165278;
    public static final int dialogPaddingMedium = 2131165279;
    public static final int dialogPaddingLarge = 2131165282;
}
