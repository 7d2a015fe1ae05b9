// Stand-in for AMap SDK com.amap.api.maps.model.MyLocationStyle: how the own-position dot is drawn (kept as values).
package com.amap.api.maps.model;

public final class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATE = 1, LOCATION_TYPE_LOCATION_ROTATE = 4;
    int type = LOCATION_TYPE_LOCATION_ROTATE, radiusFillColor, strokeColor;
    long interval = 2000;
    boolean show = true;
    float strokeWidth = 1, anchorU = 0.5f, anchorV = 0.5f;
    BitmapDescriptor icon;

    public MyLocationStyle myLocationType(int t) { type = t; return this; }
    public int getMyLocationType() { return type; }
    public MyLocationStyle interval(long i) { interval = i; return this; }
    public long getInterval() { return interval; }
    public MyLocationStyle myLocationIcon(BitmapDescriptor d) { icon = d; return this; }
    public MyLocationStyle radiusFillColor(int c) { radiusFillColor = c; return this; }
    public MyLocationStyle strokeColor(int c) { strokeColor = c; return this; }
    public MyLocationStyle strokeWidth(float w) { strokeWidth = w; return this; }
    public MyLocationStyle showMyLocation(boolean s) { show = s; return this; }
    public MyLocationStyle anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
}
