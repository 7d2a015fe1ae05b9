/*
 * Holds one record of stop, mileage and alarm values for an imei at a time string, plus a device
 * name. Equality and hashing cover all six fields. Getters exist only for the four values a
 * consumer reads.
 */
package app.user.model;

import kotlin.jvm.internal.Intrinsics;

public final class DistanceInfo {
    private String imei;
    private int stop;
    private int mileage;
    private int alarm;
    private String time;
    private String deviceName;

    @Override
    public String toString() {
        return "DistanceInfo(imei=" + this.imei + ", stop=" + this.stop + ", mileage=" + this.mileage + ", alarm=" + this.alarm + ", time=" + this.time + ", deviceName=" + this.deviceName + ")";
    }

    /**
     * A string field is equal when both sides are null or its equals holds, through
     * Intrinsics.areEqual. The int fields are compared directly. The first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DistanceInfo)) {
            return false;
        }
        DistanceInfo other = (DistanceInfo) o;
        if (!Intrinsics.areEqual(this.imei, other.imei)) {
            return false;
        }
        if (this.stop != other.stop) {
            return false;
        }
        if (this.mileage != other.mileage) {
            return false;
        }
        if (this.alarm != other.alarm) {
            return false;
        }
        if (!Intrinsics.areEqual(this.time, other.time)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceName, other.deviceName)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the six fields by 31 in the same order that equals checks them. For example, with
     * stop=1, mileage=2 and alarm=3, the running hash h becomes ((h*31+1)*31+2)*31+3 before time
     * and deviceName are mixed in.
     */
    @Override
    public int hashCode() {
        return ((((this.imei.hashCode() * 31 + this.stop) * 31 + this.mileage) * 31 + this.alarm) * 31 + this.time.hashCode()) * 31
                + this.deviceName.hashCode();
    }

    public final int getAlarm() {

        return this.alarm;
    }

    public final int getMileage() {

        return this.mileage;
    }

    public final int getStop() {

        return this.stop;
    }

    public final String getTime() {

        return this.time;
    }
}
