/*
 * Mutable holder for one fix from either provider; the mappers fill its public fields and keep the
 * raw SDK object in originalLocation.
 */
package app.location;

import java.util.Date;

public class LocationInfo {
    /**
     * 2 marks GCJ-02; the Baidu mapper writes 9 for any other type.
     */
    public int coorType;
    public Date timeDate;
    public int locType;
    public String address;
    public float speed;
    public String city, district, time, provider;
	public double longitude, latitude, altitude;
	public float bearing, accuracy;
    public Object originalLocation;

    /**
     * Converts in place, treating any tag other than 2 as BD-09, then sets 2 so repeat calls do
     * nothing; other fields are untouched.
     */
    public void toGcj02() {
        if (coorType == 2) return;
        double[] xy = CoordinateConverter2.bd09ToGcj02(latitude, longitude);
        latitude = xy[0];
        longitude = xy[1];
        coorType = 2;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setOriginalLocation(Object originalLocation) {
        this.originalLocation = originalLocation;
    }

    @Override
    public String toString() {
        // Null strings and dates print as null, and originalLocation uses its own toString.
        String builder = "MyLocation{"
                + "coorType=" + coorType +
                ", time='" + time + '\'' +
                ", timeD=" + timeDate +
                ", lon=" + longitude +
                ", lat=" + latitude +
                ", acc=" + accuracy +
                ", direction=" + bearing +
                ", speed=" + speed +
                ", src='" + provider + '\'' +
                ", add='" + address + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", locType=" + locType +
                ", orgLoc=" + originalLocation +
                '}';
        return builder;
    }
}
