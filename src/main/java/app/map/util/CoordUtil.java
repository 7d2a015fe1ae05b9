/*
 * Coordinate helpers for the AMap SDK. wgsToGcj returns the GCJ-02 offset for a WGS-84 point,
 * built from two polynomial-plus-sine series that are scaled from metres into degrees.
 * wgsToGcjIterative subtracts that offset and evaluates it a second time at the estimated point.
 * The convert methods pass a LatLng through AMap's CoordinateConverter. haversineDistance gives
 * the great-circle distance in metres, and isNearby uses it to compare that distance with a map
 * scale.
 */
package app.map.util;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import app.device.model.Position;

public class CoordUtil {
    /**
     * The value is in kilometres, and haversineDistance multiplies by 1000 to return metres. The
     * field is public and not final, so changing it changes every later distance.
     */
    public static double EARTH_RADIUS_KM = 6378.137; // 千米

    // 返回 WGS-84 坐标对应的 GCJ-02 偏移量（纬度差, 经度差），国外返回 (0, 0)
    public static LatLonPoint wgsToGcj(double wgsLat, double wgsLon) {
        // Returns the offset (0, 0), not the input point, so a caller adding the offset to a point
        // outside the box gets the point back unchanged.
        if (isOutOfChina(wgsLat, wgsLon)) {
            return new LatLonPoint(0, 0);
        }

        final double a = 6378245.0;
        final double ee = 0.00669342162296594323;
        // Both series are evaluated relative to longitude 105 and latitude 35, so their arguments
        // are offsets from that point and not raw coordinates.
        final double dLat = CoordUtil.transformLat(wgsLon - 105.0, wgsLat - 35.0);
        final double dLon = CoordUtil.transformLon(wgsLon - 105.0, wgsLat - 35.0);
        // The two results are in metres on an ellipsoid with radius a and eccentricity-squared ee.
        // Longitude is divided by the prime-vertical radius a/sqrt(1-ee·sin²lat) times cos(lat);
        // latitude is divided by the meridian radius a(1-ee)/(1-ee·sin²lat)^1.5. Each quotient
        // times 180/π gives degrees.
        final double radLat = wgsLat / 180.0 * Math.PI;
        double sqMagic = Math.sin(radLat);
        sqMagic = 1 - ee * sqMagic * sqMagic;
        final double sqrtMagic = Math.sqrt(sqMagic);
        final double dLon2 = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);

        final double dLat2 = (dLat * 180.0) / ((a * (1 - ee)) / (sqMagic * sqrtMagic) * Math.PI);
        return new LatLonPoint(dLat2, dLon2);

    }

    public static double transformLat(final double wgsLon, final double wgsLat) {
        double ret = -100.0 + 2.0 * wgsLon + 3.0 * wgsLat + 0.2 * wgsLat * wgsLat + 0.1 * wgsLon * wgsLat + 0.2 * Math.sqrt(Math.abs(wgsLon));
        ret += (20.0 * Math.sin(6.0 * wgsLon * Math.PI) + 20.0 * Math.sin(2.0 * wgsLon * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(wgsLat * Math.PI) + 40.0 * Math.sin(wgsLat / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(wgsLat / 12.0 * Math.PI) + 320 * Math.sin(wgsLat * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLon(final double wgsLon, final double wgsLat) {
        double ret = 300.0 + wgsLon + 2.0 * wgsLat + 0.1 * wgsLon * wgsLon + 0.1 * wgsLon * wgsLat + 0.1 * Math.sqrt(Math.abs(wgsLon));
        ret += (20.0 * Math.sin(6.0 * wgsLon * Math.PI) + 20.0 * Math.sin(2.0 * wgsLon * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(wgsLon * Math.PI) + 40.0 * Math.sin(wgsLon / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(wgsLon / 12.0 * Math.PI) + 300.0 * Math.sin(wgsLon / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    public static boolean isOutOfChina(double lat, double lon) {
        // A plain rectangle test in degrees: points exactly on an edge count as inside, and only
        // points strictly beyond an edge are outside.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    public static LatLng convertFromGps(Context context, LatLng latLng) {
        return convertCoord(context, latLng, CoordinateConverter.CoordType.GPS);
    }

    /**
     * Always treats the stored position as GPS input, whatever its real source.
     */
    public static LatLng convertPosition(Context context, Position position) {
        return convertCoord(context, new LatLng(position.getLatitude(), position.getLongitude()),
                CoordinateConverter.CoordType.GPS);
    }

    /**
     * A new converter is built for each call. from must set the source type before coord and
     * convert run on the point.
     */
    public static LatLng convertCoord(Context context, LatLng latLng, CoordinateConverter.CoordType mode) {
        CoordinateConverter converter = new CoordinateConverter(context);
        // 待转换坐标类型
        converter.from(mode);
        // 待转换坐标点 LatLng类型
        converter.coord(latLng);
        // 执行转换操作
        return converter.convert();
    }

    // 计算2个地址之间的距离（米）
    public static double haversineDistance(double latitudeA, double longitudeA, double latitudeB, double longitudeB) {
        double radLatitudeA = toRadians(latitudeA);
        double radLatitudeB = toRadians(latitudeB);
        double dLatitude = radLatitudeA - radLatitudeB;
        double dLongitude = toRadians(longitudeA) - toRadians(longitudeB);
        double a = Math.pow(Math.sin(dLatitude / 2), 2.0) + Math.cos(radLatitudeA) * Math.cos(radLatitudeB) * Math.pow(Math.sin(dLongitude / 2), 2.0);
        // Example: two points one degree of latitude apart give 2·asin(sin 0.5°) ≈ 0.017453
        // radians, which times 6378137 m is about 111319 m.
        double distance = 2 * Math.asin(Math.sqrt(a));
        return distance * EARTH_RADIUS_KM * 1000;
    }

    // 角度转弧度
    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    public static boolean isNearby(LatLng targetLatLon, LatLng mapLatLon, float mapScaleMeter) {
        double distance = haversineDistance(targetLatLon.latitude, targetLatLon.longitude, mapLatLon.latitude, mapLatLon.longitude);
        System.out.println("distance = " + distance + ", scalePerPixel = " + mapScaleMeter);
        // True when the distance is under 50 units of mapScaleMeter; for example, 1000 m at a
        // scale of 25 gives 40, so the result is true. A zero scale gives Infinity or NaN, so the
        // result is false.
        return (distance / mapScaleMeter < 50);
    }

    // iteration: 用偏移量迭代反算坐标
    public static LatLonPoint wgsToGcjIterative(double wgsLat, double wgsLon) {
        LatLonPoint point;
        point = wgsToGcj(wgsLat, wgsLon);
        // Takes away the offset computed at the input point to get a first estimate.
        double appLat = wgsLat - point.getLatitude();
        double appLon = wgsLon - point.getLongitude();
        // With iter at 1 the loop runs once, so the offset is evaluated twice in total. Each pass
        // recomputes the offset at the current estimate and subtracts it from the untouched input.
        int iter = 1;
        for (int i = 0; i < iter; i++) {
            point = wgsToGcj(appLat, appLon);
            appLat = wgsLat - point.getLatitude();
            appLon = wgsLon - point.getLongitude();
        }
        return new LatLonPoint(appLat, appLon);
    }
}
