// Stand-in for AMap SDK com.amap.api.maps.Projection: screen <-> coordinate conversion for the current camera
// (Web Mercator, 256-pixel tiles, camera target at the view's centre), computed for real.
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    static final float MIN_ZOOM = 3, MAX_ZOOM = 20;
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static float clampZoom(float z) { return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z)); }
    static double mercX(double lng) { return (lng + 180) / 360; }
    static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
    static double lngOf(double x) { return x * 360 - 180; }
    static double latOf(double y) { return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))); }

    private double worldPx() { return 256 * Math.pow(2, camera.zoom); }

    public Point toScreenLocation(LatLng p) {
        double s = worldPx();
        return new Point((int) Math.round(width / 2.0 + (mercX(p.longitude) - mercX(camera.target.longitude)) * s),
                (int) Math.round(height / 2.0 + (mercY(p.latitude) - mercY(camera.target.latitude)) * s));
    }

    public LatLng fromScreenLocation(Point p) {
        double s = worldPx();
        return new LatLng(latOf(mercY(camera.target.latitude) + (p.y - height / 2.0) / s),
                lngOf(mercX(camera.target.longitude) + (p.x - width / 2.0) / s));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng sw = fromScreenLocation(new Point(0, height)), ne = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }

    /** OpenGL map coordinates: pixels at zoom 20 relative to the camera target. */
    public PointF toOpenGLLocation(LatLng p) {
        double s = 256 * Math.pow(2, 20);
        return new PointF((float) ((mercX(p.longitude) - mercX(camera.target.longitude)) * s),
                (float) ((mercY(p.latitude) - mercY(camera.target.latitude)) * s));
    }

    public float toOpenGLWidth(int screenWidth) { return (float) (screenWidth * Math.pow(2, 20 - camera.zoom)); }
}
