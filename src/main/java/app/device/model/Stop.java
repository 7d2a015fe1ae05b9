/*
 * Stop record that extends TripSummary with address, duration, start and end times, engine hours,
 * coordinates and a position id. Only the times and coordinates can be read, and the coordinates
 * read 0.0 until set.
 */
package app.device.model;

import java.util.Date;

public final class Stop extends TripSummary {
    private String address;
    private long duration;
    private Date endTime;
    private long engineHours;
    private double latitude;
    private double longitude;
    private long positionId;
    private Date startTime;

    public final Date getEndTime() {
        return this.endTime;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final Date getStartTime() {
        return this.startTime;
    }
}
