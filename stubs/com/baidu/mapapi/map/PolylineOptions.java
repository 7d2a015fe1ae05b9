// Stand-in for Baidu map SDK com.baidu.mapapi.map.PolylineOptions: polyline settings, built fluently.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    public enum LineCapType { LineCapRound }
    public enum LineJoinType { LineJoinRound }

    private List<LatLng> points = new ArrayList<>();
    private int width = 5, color = 0xff000000, zIndex;
    private boolean dotted;
    private BitmapDescriptor texture;

    public PolylineOptions points(List<LatLng> ps) {
        if (ps == null || ps.size() < 2) throw new IllegalArgumentException("points count can not less than 2");
        points = ps;
        return this;
    }
    public PolylineOptions width(int w) { width = w; return this; }
    public PolylineOptions dottedLine(boolean d) { dotted = d; return this; }
    public PolylineOptions customTexture(BitmapDescriptor t) { texture = t; return this; }
    public PolylineOptions lineCapType(LineCapType t) { return this; }
    public PolylineOptions lineJoinType(LineJoinType t) { return this; }

    @Override Overlay create() {
        Polyline p = new Polyline();
        p.setPoints(points);
        p.width = width; p.color = color; p.zIndex = zIndex; p.dotted = dotted; p.texture = texture;
        return p;
    }
}
