// Stand-in for AMap SDK com.amap.api.maps.model.PolygonOptions: polygon settings, built fluently.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    float strokeWidth = 10;
    int fillColor, strokeColor = 0xff000000;

    public PolygonOptions add(LatLng p) { points.add(p); return this; }
    public PolygonOptions addAll(Iterable<LatLng> ps) { for (LatLng p : ps) points.add(p); return this; }
    public List<LatLng> getPoints() { return points; }
    public PolygonOptions fillColor(int c) { fillColor = c; return this; }
    public PolygonOptions strokeColor(int c) { strokeColor = c; return this; }
    public PolygonOptions strokeWidth(float w) { strokeWidth = w; return this; }
}
