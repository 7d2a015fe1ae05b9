/*
 * Holds one vehicle's state for display: identity fields such as IMEI, plate, ICCID and SIM,
 * driver and company, last coordinates with speed, direction and accuracy, total distance,
 * connection, alarm, block and geofence status strings, and a free-form attribute map. Only read
 * access is declared here, so these values are set elsewhere.
 */
package app.device.model;

import java.util.Date;
import java.util.Map;

public final class VehicleStatus{
    private String imei;
    private String plateNo;
    private String iccid;
    private String sim;
    private String driverName;
    private String companyName;
    /**
     * Kept apart from signalUpdateTime, so the time of the last fix and the time of the last
     * signal can differ.
     */
    private Date positionUpdateTime;
    private Date signalUpdateTime;
    /**
     * Boxed types let coordinates, speed and direction be null when unknown, and their getters
     * then return null rather than zero.
     */
    private Double longitude;
    private Double latitude;
    private String gotsrc;
    private String connectionStatus;
    private Float speed;
    private String accuracy;
    private Double totalDistance;
    private Map<String, Object> attribute;
    private String alarmStatus;
    private Float direction;
    private String blockStatus;
    private String geofenceStatus;
    private String groupName;
    private String protocol;
    private String subTitle;

    public final Map<String, Object> getAttribute() {
        return this.attribute;
    }

    public final String getConnectionStatus() {
        return this.connectionStatus;
    }

    public final Float getDirection() {
        return this.direction;
    }

    /**
     * The getter's casing differs from the gotsrc field it returns.
     */
    public final String getGotSrc() {
        return this.gotsrc;
    }

    public final String getImei() {
        return this.imei;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    public final String getPlateNo() {
        return this.plateNo;
    }

    public final Date getPositionUpdateTime() {
        return this.positionUpdateTime;
    }

    public final Date getSignalUpdateTime() {
        return this.signalUpdateTime;
    }

    public final Float getSpeed() {
        return this.speed;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }
}
