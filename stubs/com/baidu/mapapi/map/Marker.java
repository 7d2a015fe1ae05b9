// Stand-in for Baidu map SDK com.baidu.mapapi.map.Marker: a marker overlay kept as an object.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float rotate, anchorX = 0.5f, anchorY = 1f;
    boolean draggable;

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) { position = p; }
    public void setIcon(BitmapDescriptor d) { icon = d; }
    public void setRotate(float r) { rotate = r; }
}
