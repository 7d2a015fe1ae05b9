/*
 * Per-device trip totals: maximum and average speed, distance, start and end odometer, and fuel
 * spent.
 */
package app.device.model;

public class TripSummary {

    private long deviceId;

    private String deviceName;

    private double maxSpeed;

    private double averageSpeed;

    private double distance;

    private double startOdometer;

    private double endOdometer;

    private double spentFuel;

}
