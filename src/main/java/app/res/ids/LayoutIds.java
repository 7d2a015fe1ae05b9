/*
 * Holds a fixed integer id constant named for a dialog layout.
 */
package app.res.ids;

public final class LayoutIds {
    public static final int dialogLayout = 2130969409;
}
