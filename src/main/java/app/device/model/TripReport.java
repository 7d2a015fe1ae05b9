/*
 * Groups trip, stop and position lists in public mutable fields; trips has no element type.
 */
package app.device.model;

import java.util.List;

public class TripReport {

    public List<?> trips;

    public List<Stop> stops;

    public List<Position> positions;
}
