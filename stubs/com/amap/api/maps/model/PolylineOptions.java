// Stand-in for AMap SDK com.amap.api.maps.model.PolylineOptions: polyline settings, built fluently.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    public enum LineCapType { LineCapRound }
    public enum LineJoinType { LineJoinRound }

    final List<LatLng> points = new ArrayList<>();
    float width = 10, zIndex;
    int color = 0xff000000;
    boolean geodesic, gradient;
    BitmapDescriptor texture;
    LineCapType cap;
    LineJoinType join;

    public PolylineOptions add(LatLng p) { points.add(p); return this; }
    public PolylineOptions addAll(Iterable<LatLng> ps) { for (LatLng p : ps) points.add(p); return this; }
    public void setPoints(List<LatLng> ps) { points.clear(); points.addAll(ps); }
    public PolylineOptions width(float w) { width = w; return this; }
    public PolylineOptions color(int c) { color = c; return this; }
    public PolylineOptions zIndex(float z) { zIndex = z; return this; }
    public PolylineOptions geodesic(boolean g) { geodesic = g; return this; }
    public PolylineOptions useGradient(boolean g) { gradient = g; return this; }
    public PolylineOptions setCustomTexture(BitmapDescriptor t) { texture = t; return this; }
    public PolylineOptions lineCapType(LineCapType t) { cap = t; return this; }
    public PolylineOptions lineJoinType(LineJoinType t) { join = t; return this; }
}
