/*
 * Mutable record of one device position: coordinates, speed, course, altitude, accuracy, fix and
 * device times, nullable status codes and an attribute map. It also exposes many string constants
 * that callers compare against. Reads go through getters and writes through setters, except
 * setTimes, which writes two fields at once. CoordUtil.convertPosition reads the latitude and
 * longitude from here as GPS coordinates.
 */
package app.device.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Position {

    /**
     * The companion has no members. Every constant is a plain static field, so callers write
     * Position.KEY_ALARM rather than going through Companion.
     */
    public static final Companion Companion = new Companion(null);
    public static final String KEY_ALARM = "alarm";
    public static final String KEY_BATTERY = "battery";
    public static final String KEY_BATTERY_LEVEL = "batteryLevel";
    public static final String KEY_MOTION = "motion";
    public static final String KEY_STATUS = "status";
    /**
     * PREFIX_ values are stems, not whole names, so an equals test against one of them matches
     * only the bare stem itself.
     */
    public static final String PREFIX_TEMP = "temp";

    /**
     * Primitive doubles read 0.0 until set, so an unset accuracy, altitude, course or speed looks
     * the same as a real zero reading.
     */
    private double accuracy;
    private String address;
    /**
     * Boxed Integer status codes stay null until assigned. Their getters then return null, and
     * unboxing that result into an int throws NullPointerException.
     */
    private Integer alarmStatus;
    private double altitude;
    private Map<String, Object> attributes;
    private Integer blockStatus;
    private String connectionStatus;
    private double course;
    /**
     * setTimes fills deviceTime and fixTime together, while serverTime is written by nothing in
     * this class.
     */
    private Date deviceTime;
    private Date fixTime;
    private Integer fromGnss;
    private List<String> geofenceIds;
    private Integer geofenceStatus;
    /**
     * gotsrc is written only through setGotsrc and is read by no method in this class.
     */
    private String gotsrc;
    private String imei;
    private double latitude;
    private double longitude;
    private Date serverTime;
    private double speed;
    /**
     * valid starts false and changes only through setValid.
     */
    private boolean valid;

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final Integer getAlarmStatus() {
        return this.alarmStatus;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller that changes it changes this
     * position's attributes.
     */
    public final Map<String, Object> getAttributes() {
        return this.attributes;
    }

    public final Integer getBlockStatus() {
        return this.blockStatus;
    }

    public final String getConnectionStatus() {
        return this.connectionStatus;
    }

    public final double getCourse() {
        return this.course;
    }

    /**
     * Returns the stored Date object. Because Date is mutable and setTimes stores the same object
     * in both fields, changing the returned date also changes the value from getFixTime.
     */
    public final Date getDeviceTime() {
        return this.deviceTime;
    }

    public final Date getFixTime() {
        return this.fixTime;
    }

    public final Integer getGeofenceStatus() {
        return this.geofenceStatus;
    }

    public final String getImei() {
        return this.imei;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final double getSpeed() {
        return this.speed;
    }

    /**
     * Setters store values as given, with no range check; NaN, negative speeds or out-of-range
     * angles are all kept.
     */
    public final void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public final void setCourse(double course) {
        this.course = course;
    }

    public final void setGotsrc(String gotsrc) {
        this.gotsrc = gotsrc;
    }

    /**
     * Latitude and longitude are kept exactly as given. CoordUtil.convertPosition treats them as
     * GPS coordinates when converting them for the map.
     */
    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * Only deviceTime and the two coordinates are printed. The date prints through Date.toString
     * in the default time zone, and an unset deviceTime prints as "null".
     */
    @Override
    public String toString() {
        return "Position{deviceTime=" + this.deviceTime + ", latitude=" + this.latitude + ", longitude=" + this.longitude + "}";
    }

    /**
     * A null date throws before either field changes. Otherwise both fields refer to the same Date
     * object, so changing one changes the other.
     */
    public final void setTimes(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        this.fixTime = date;
        this.deviceTime = date;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * ALARM_ values are compared as exact, case-sensitive strings. Most are camelCase, but
     * ALARM_LOW_SPEED is all lower case ("lowspeed"), so the constant should be used instead of
     * retyping the text.
     */
    public static final String ALARM_ACCELERATION = "hardAcceleration";
    public static final String ALARM_ACCIDENT = "accident";
    public static final String ALARM_BONNET = "bonnet";
    public static final String ALARM_BRAKING = "hardBraking";
    public static final String ALARM_CORNERING = "hardCornering";
    public static final String ALARM_DISMANTLE = "dismantle";
    /**
     * ALARM_DOOR has the same value as KEY_DOOR ("door"), so an equals test against either one
     * also matches the other.
     */
    public static final String ALARM_DOOR = "door";
    public static final String ALARM_FALL_DOWN = "fallDown";
    public static final String ALARM_FATIGUE_DRIVING = "fatigueDriving";
    public static final String ALARM_FAULT = "fault";
    public static final String ALARM_FOOT_BRAKE = "footBrake";
    public static final String ALARM_FUEL_LEAK = "fuelLeak";
    public static final String ALARM_GENERAL = "general";
    /**
     * ALARM_GEOFENCE has the same value as KEY_GEOFENCE ("geofence").
     */
    public static final String ALARM_GEOFENCE = "geofence";
    public static final String ALARM_GEOFENCE_ENTER = "geofenceEnter";
    public static final String ALARM_GEOFENCE_EXIT = "geofenceExit";
    public static final String ALARM_GPS_ANTENNA_CUT = "gpsAntennaCut";
    public static final String ALARM_HIGH_RPM = "highRpm";
    public static final String ALARM_IDLE = "idle";
    public static final String ALARM_JAMMING = "jamming";
    public static final String ALARM_LANE_CHANGE = "laneChange";
    public static final String ALARM_LOW_BATTERY = "lowBattery";
    public static final String ALARM_LOW_POWER = "lowPower";
    public static final String ALARM_LOW_SPEED = "lowspeed";
    public static final String ALARM_MOVEMENT = "movement";
    public static final String ALARM_OVERSPEED = "overspeed";
    public static final String ALARM_PARKING = "parking";
    public static final String ALARM_POWER_CUT = "powerCut";
    public static final String ALARM_POWER_OFF = "powerOff";
    public static final String ALARM_POWER_ON = "powerOn";
    public static final String ALARM_POWER_RESTORED = "powerRestored";
    public static final String ALARM_REMOVING = "removing";
    public static final String ALARM_SHOCK = "shock";
    public static final String ALARM_SOS = "sos";
    public static final String ALARM_TAMPERING = "tampering";
    public static final String ALARM_TEMPERATURE = "temperature";
    public static final String ALARM_TOW = "tow";
    public static final String ALARM_VIBRATION = "vibration";
    /**
     * Several KEY_ names differ from their values, for example KEY_FUEL_LEVEL is "fuel",
     * KEY_SATELLITES is "sat", KEY_ORIGINAL is "raw" and KEY_ODOMETER_SERVICE is
     * "serviceOdometer". A string built from the constant's name will not match.
     */
    public static final String KEY_ACCELERATION = "acceleration";
    public static final String KEY_ANTENNA = "antenna";
    public static final String KEY_APPROXIMATE = "approximate";
    public static final String KEY_ARCHIVE = "archive";
    public static final String KEY_ARMED = "armed";
    public static final String KEY_AUDIO = "audio";
    public static final String KEY_AXLE_WEIGHT = "axleWeight";
    public static final String KEY_BLOCKED = "blocked";
    public static final String KEY_CHARGE = "charge";
    public static final String KEY_COMMAND = "command";
    public static final String KEY_COOLANT_TEMP = "coolantTemp";
    public static final String KEY_DEVICE_TEMP = "deviceTemp";
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_DOOR = "door";
    public static final String KEY_DRIVER_UNIQUE_ID = "driverUniqueId";
    public static final String KEY_DTCS = "dtcs";
    public static final String KEY_ENGINE_LOAD = "engineLoad";
    public static final String KEY_EVENT = "event";
    public static final String KEY_FLAGS = "flags";
    public static final String KEY_FUEL_CONSUMPTION = "fuelConsumption";
    public static final String KEY_FUEL_LEVEL = "fuel";
    public static final String KEY_FUEL_USED = "fuelUsed";
    public static final String KEY_GEOFENCE = "geofence";
    public static final String KEY_GPS = "gps";
    public static final String KEY_HDOP = "hdop";
    public static final String KEY_HEART_RATE = "heartRate";
    public static final String KEY_HOURS = "hours";
    public static final String KEY_IGNITION = "ignition";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_INDEX = "index";
    public static final String KEY_INPUT = "input";
    public static final String KEY_IP = "ip";
    public static final String KEY_OBD_ODOMETER = "obdOdometer";
    public static final String KEY_OBD_SPEED = "obdSpeed";
    public static final String KEY_ODOMETER = "odometer";
    public static final String KEY_ODOMETER_SERVICE = "serviceOdometer";
    public static final String KEY_ODOMETER_TRIP = "tripOdometer";
    public static final String KEY_OPERATOR = "operator";
    public static final String KEY_ORIGINAL = "raw";
    public static final String KEY_OUTPUT = "output";
    public static final String KEY_PDOP = "pdop";
    public static final String KEY_POWER = "power";
    public static final String KEY_RESULT = "result";
    public static final String KEY_ROAMING = "roaming";
    public static final String KEY_RPM = "rpm";
    public static final String KEY_RSSI = "rssi";
    public static final String KEY_SATELLITES = "sat";
    public static final String KEY_SATELLITES_VISIBLE = "satVisible";
    public static final String KEY_STEPS = "steps";
    public static final String KEY_THROTTLE = "throttle";
    public static final String KEY_TOTAL_DISTANCE = "totalDistance";
    public static final String KEY_TYPE = "type";
    public static final String KEY_VDOP = "vdop";
    public static final String KEY_VERSION_FW = "versionFw";
    public static final String KEY_VERSION_HW = "versionHw";
    public static final String KEY_VIDEO = "video";
    public static final String KEY_VIN = "vin";
    /**
     * These stems are bare lowercase words with no number attached, for example "adc", "in" and
     * "out".
     */
    public static final String PREFIX_ADC = "adc";
    public static final String PREFIX_COUNT = "count";
    public static final String PREFIX_IN = "in";
    public static final String PREFIX_IO = "io";
    public static final String PREFIX_OUT = "out";
}
