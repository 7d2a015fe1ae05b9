// Stand-in for AMap SDK com.autonavi.amap.mapcore.MapProjection: coordinates <-> Web Mercator pixels at zoom 20.
package com.autonavi.amap.mapcore;

import com.amap.api.maps.model.LatLng;

public class MapProjection {
    private static final double WORLD = 256.0 * (1 << 20);

    public static void lonlat2Geo(double lon, double lat, IPoint out) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        out.x = (int) Math.round((lon + 180) / 360 * WORLD);
        out.y = (int) Math.round((0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * WORLD);
    }

    /** Stand-in helper: the inverse of lonlat2Geo (used by Marker.setGeoPoint). */
    public static LatLng geo2LatLng(IPoint p) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * p.y / WORLD)))), p.x / WORLD * 360 - 180);
    }
}
