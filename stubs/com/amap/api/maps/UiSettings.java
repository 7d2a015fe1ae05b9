// Stand-in for AMap SDK com.amap.api.maps.UiSettings: map control switches, kept as values.
package com.amap.api.maps;

public final class UiSettings {
    boolean compass, myLocationButton, rotate = true, scale, scroll = true, tilt = true, zoomControls = true, zoomGestures = true;
    int zoomPosition = 1;

    public void setCompassEnabled(boolean b) { compass = b; }
    public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
    public void setRotateGesturesEnabled(boolean b) { rotate = b; }
    public void setScaleControlsEnabled(boolean b) { scale = b; }
    public void setScrollGesturesEnabled(boolean b) { scroll = b; }
    public void setTiltGesturesEnabled(boolean b) { tilt = b; }
    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    public void setZoomGesturesEnabled(boolean b) { zoomGestures = b; }
    public void setZoomPosition(int p) { zoomPosition = p; }
    public int getZoomPosition() { return zoomPosition; }
}
