// Stand-in for AMap SDK com.amap.api.maps.AMapUtils: great-circle distance in metres (haversine, R = 6371000.79 m).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {
    public static float calculateLineDistance(LatLng a, LatLng b) {
        if (a == null || b == null) throw new IllegalArgumentException("非法坐标值");
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1, dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (float) (2 * 6371000.79 * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
