/*
 * Converts knots to km/h by dividing by 0.539957, so 10 knots becomes about 18.52 km/h.
 */
package app.map.util;

public final class UnitConverter {
    public static double knotsToKmh(double value) {
        return value / 0.539957;
    }
}
