// Stand-in for AMap SDK com.amap.api.maps.model.Circle: a circle kept as an object in its map's overlay list.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Circle {
    private final AMap map;
    private final CircleOptions o;
    private boolean visible = true;

    public Circle(AMap map, CircleOptions options) { this.map = map; this.o = options; }

    public void setCenter(LatLng c) { o.center = c; }
    public double getRadius() { return o.radius; }
    public void setRadius(double r) { o.radius = r; }
    public boolean isVisible() { return visible; }
    public void remove() { map.removeOverlay(this); }
}
