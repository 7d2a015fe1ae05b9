/*
 * Holds two fixed integer id constants named for dialog styles.
 */
package app.res.ids;

public final class StyleIds {
    public static final int dialogTheme = 2131492977;
    public static final int dialogStyleAlt = 2131492978;
}
