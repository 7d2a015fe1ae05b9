// Stand-in for Baidu map SDK com.baidu.mapapi.map.Projection: screen <-> coordinate conversion for the current map
// status (Web Mercator, 256-pixel tiles, target at the view's centre), computed for real.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final LatLng target;
    private final double scale;
    private final int width, height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.scale = 256 * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    private static double x(double lng) { return (lng + 180) / 360; }
    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(width / 2.0 + (x(p.longitude) - x(target.longitude)) * scale),
                (int) Math.round(height / 2.0 + (y(p.latitude) - y(target.latitude)) * scale));
    }

    public LatLng fromScreenLocation(Point p) {
        double yy = y(target.latitude) + (p.y - height / 2.0) / scale, xx = x(target.longitude) + (p.x - width / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * yy)))), xx * 360 - 180);
    }
}
