/*
 * Models one track point with timestamps, coordinates, speed, course, stay time and state, and
 * gives it value equality over every field except state.
 */
package com.quavivio.app.all.model.bean;

import java.io.Serializable;

public class TrackPoint implements Serializable {

	private static final long serialVersionUID = -7610894460142550363L;

	public long gpsTime;
	public long startTime;
	public long endTime;

	public double lng;
	public double lat;

	public int speed;

	public int course;

	public long stayTime;

	/**
	 * Not compared by equals and not mixed into hashCode.
	 */
	public int state;

	@Override
	public String toString() {
		return "TrackPoint{" +
				"gps_time=" + gpsTime +
				", lng=" + lng +
				", lat=" + lat +
				", course=" + course +
				", speed=" + speed +
				", startTime=" + startTime +
				", endTime=" + endTime +
				", stayTime=" + stayTime +
				'}';
	}

	/**
	 * Two points match when gpsTime, lng, lat, course, speed, startTime, endTime and stayTime are
	 * all equal. Coordinates use ==, so 0.0 equals -0.0 while NaN never equals NaN. On a mismatch
	 * it falls back to Object identity, which a point compared with itself still satisfies.
	 */
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof TrackPoint))
			return false;
		TrackPoint trackPoint = (TrackPoint) object;
		if (gpsTime == trackPoint.gpsTime && lng == trackPoint.lng
				&& lat == trackPoint.lat && course == trackPoint.course
				&& speed == trackPoint.speed
				&& startTime == trackPoint.startTime
				&& endTime == trackPoint.endTime
				&& stayTime == trackPoint.stayTime) {
			return true;
		}
		return super.equals(object);
	}

	/**
	 * Mixes the same eight fields as equals with the usual multiply-by-31 scheme, folding each
	 * long to an int by xoring its high and low halves, so equal points always share a hash.
	 */
	@Override
	public int hashCode() {
		// 0.0 and -0.0 compare equal with ==, so both hash as 0.0.
		long lngBits = Double.doubleToLongBits(lng == 0.0 ? 0.0 : lng);
		long latBits = Double.doubleToLongBits(lat == 0.0 ? 0.0 : lat);
		int result = (int) (gpsTime ^ (gpsTime >>> 32));
		result = 31 * result + (int) (lngBits ^ (lngBits >>> 32));
		result = 31 * result + (int) (latBits ^ (latBits >>> 32));
		result = 31 * result + course;
		result = 31 * result + speed;
		result = 31 * result + (int) (startTime ^ (startTime >>> 32));
		result = 31 * result + (int) (endTime ^ (endTime >>> 32));
		result = 31 * result + (int) (stayTime ^ (stayTime >>> 32));
		return result;
	}
}
