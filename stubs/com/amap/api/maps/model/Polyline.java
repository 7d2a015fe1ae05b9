// Stand-in for AMap SDK com.amap.api.maps.model.Polyline: a polyline kept as an object in its map's overlay list.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final AMap map;
    private final PolylineOptions o;
    private boolean visible = true;

    public Polyline(AMap map, PolylineOptions options) { this.map = map; this.o = options; }

    public void setPoints(List<LatLng> ps) { List<LatLng> copy = new ArrayList<>(ps); o.points.clear(); o.points.addAll(copy); }
    public boolean isVisible() { return visible; }
    public void remove() { map.removeOverlay(this); }
}
