// Stand-in for AMap SDK com.amap.api.maps.model.Marker: a marker kept as an object in its map's overlay list.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

public final class Marker {
    private final AMap map;
    private final MarkerOptions o;
    private Object object;
    private boolean removed, clickable = true, infoWindowEnable = true;

    public Marker(AMap map, MarkerOptions options) { this.map = map; this.o = options; }

    public LatLng getPosition() { return o.position; }
    public void setPosition(LatLng p) { o.position = p; }
    public void setGeoPoint(IPoint p) { o.position = MapProjection.geo2LatLng(p); }
    public String getTitle() { return o.title; }
    public void setTitle(String t) { o.title = t; }
    public String getSnippet() { return o.snippet; }
    public void setSnippet(String s) { o.snippet = s; }
    public BitmapDescriptor getIcon() { return o.icon; }
    public void setIcon(BitmapDescriptor d) { o.icon = d; }
    public Object getObject() { return object; }
    public void setObject(Object obj) { object = obj; }
    public void setRotateAngle(float r) { o.rotate = r; }
    public boolean isVisible() { return o.visible; }
    public void setToTop() { o.zIndex = Float.MAX_VALUE; }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean c) { clickable = c; }
    public void setInfoWindowEnable(boolean e) { infoWindowEnable = e; if (!e) hideInfoWindow(); }
    public void setAnimation(Animation a) { }
    public void showInfoWindow() { if (infoWindowEnable && !removed) map.showInfoWindow(this); }
    public void hideInfoWindow() { map.hideInfoWindow(this); }
    public boolean isInfoWindowShown() { return map.getInfoWindowMarker() == this; }
    public boolean isRemoved() { return removed; }
    public void remove() { hideInfoWindow(); removed = true; map.removeOverlay(this); }
    public void destroy() { remove(); }
}
