// Stand-in for AMap SDK com.amap.api.maps.model.Polygon: a polygon kept as an object in its map's overlay list.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final AMap map;
    private final PolygonOptions o;
    private boolean visible = true;

    public Polygon(AMap map, PolygonOptions options) { this.map = map; this.o = options; }

    public List<LatLng> getPoints() { return o.points; }
    public void setPoints(List<LatLng> ps) { o.points.clear(); o.points.addAll(new ArrayList<>(ps)); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public void remove() { map.removeOverlay(this); }
}
