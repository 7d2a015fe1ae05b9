/*
 * Static helpers for converting between WGS-84, GCJ-02 and BD-09 coordinates and for measuring
 * great-circle distance. The WGS-84 to GCJ-02 path adds offsets from two polynomial-plus-sine
 * series, transformLat and transformLng, scaled by the ellipsoid constants a and ee; gcj02ToWgs84
 * reverses it by reflection. The BD-09 pair shift and rotate in polar form. All returned arrays
 * are {lat, lon}, and most arguments come latitude first, except getDistance, which takes
 * longitude first.
 */
package app.location;

public class CoordinateConverter2 {
    /**
     * Scales coordinates inside the sine and cosine correction terms of the BD-09 conversions.
     */
    public static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    public static double pi = 3.1415926535897932384626;
    public static double a = 6378245.0;
    public static double ee = 0.00669342162296594323;

    /**
     * Haversine distance on a sphere of radius 6378137, rounded to four decimals; a raw 12.345678
     * becomes round(123456.78)/10000 = 12.3457. The local a shadows the static field.
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double radLat1 = (latitude1 * Math.PI / 180.0);
        double radLat2 = (latitude2 * Math.PI / 180.0);
        double a = radLat1 - radLat2;
        double b = (longitude1 - longitude2) * Math.PI / 180.0;
        double s = 2.0 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2.0), 2.0) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2.0), 2.0)));
        s = s * 6378137.0;
        s = Math.round(s * 10000.0) / 10000.0;
        return s;
    }

    public static boolean isOutOfChina(double wgLat, double wgLon) {
        // A plain rectangle test; points outside it are returned unchanged by the converters that
        // call this.
        return wgLon < 72.004 || wgLon > 137.8347 || wgLat < 0.8293 || wgLat > 55.8271;
    }

    /**
     * 84 to 火星坐标系 (GCJ-02)
     */
    public static double[] wgs84ToGcj02(double lat, double lon) {
        if (isOutOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        // x is the longitude offset from 105 and y the latitude offset from 35; at lat 35, lon 105
        // both are 0, so transformLat gives -100 and transformLng gives 300 before scaling.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLng(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Turns the offsets into degrees by dividing by the local radius of curvature: the
        // meridian radius for latitude, and the prime-vertical radius times cos(radLat) for
        // longitude.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        return new double[]{mgLat, mgLon};
    }

    /**
     * WGS-84 (device) to GCJ-02 as {lat, lon}; the name the map screens call.
     */
    public static double[] convert(double lat, double lon) {
        return wgs84ToGcj02(lat, lon);
    }

    /**
     * Same computation as wgs84ToGcj02; gcj02ToWgs84 relies on it.
     */
    public static double[] transform(double lat, double lng) {
        if (isOutOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105, lat - 35);
        double dLng = transformLng(lng - 105, lat - 35);
        double radLat = lat / 180 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLng = (dLng * 180) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLng = lng + dLng;
        return new double[]{mgLat, mgLng};
    }

    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02)的转换，即百度 转 谷歌、高德
     *
     * @return {double[0]为lat,double[1]为lon }
     */
    public static double[] bd09ToGcj02(double bd_lat, double bd_lon) {
        // Removes the fixed BD-09 shift, then corrects radius z and angle theta with small terms
        // before converting back to Cartesian.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat, gg_lon};
    }

    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换，即 谷歌、高德 转 百度
     */
    public static double[] gcj02ToBd09(double lat, double lon) {
        // Mirrors bd09ToGcj02: the corrections are added to radius and angle, and the shift is
        // applied last.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * x_pi);
        double gc_lon = z * Math.cos(theta) + 0.0065;
        double gc_lat = z * Math.sin(theta) + 0.006;
        return new double[]{gc_lat, gc_lon};
    }

    /**
     * 火星坐标系 (GCJ-02) 转 wgs84
     */
    public static double[] gcj02ToWgs84(double lat, double lon) {
        // The offset is evaluated at the GCJ-02 point instead of the unknown WGS-84 one, so wgs =
        // 2*gcj - f(gcj) is a one-step estimate; outside the box the input comes back unchanged.
        double[] gps = transform(lat, lon);
        double lontitude = lon * 2 - gps[1];
        double latitude = lat * 2 - gps[0];
        return new double[]{latitude, lontitude};
    }

}
