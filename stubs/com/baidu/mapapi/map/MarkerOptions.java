// Stand-in for Baidu map SDK com.baidu.mapapi.map.MarkerOptions: marker settings, built fluently.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private final Marker m = new Marker();

    public MarkerOptions position(LatLng p) { m.position = p; return this; }
    public MarkerOptions icon(BitmapDescriptor d) { m.icon = d; return this; }
    public MarkerOptions anchor(float x, float y) { m.anchorX = x; m.anchorY = y; return this; }
    public MarkerOptions draggable(boolean d) { m.draggable = d; return this; }
    public MarkerOptions extraInfo(Bundle b) { m.extraInfo = b; return this; }
    public MarkerOptions rotate(float r) { m.rotate = r; return this; }
    public MarkerOptions zIndex(int z) { m.zIndex = z; return this; }

    @Override Overlay create() {
        Marker r = new Marker();
        r.position = m.position; r.icon = m.icon; r.anchorX = m.anchorX; r.anchorY = m.anchorY;
        r.draggable = m.draggable; r.extraInfo = m.extraInfo; r.rotate = m.rotate; r.zIndex = m.zIndex;
        return r;
    }
}
