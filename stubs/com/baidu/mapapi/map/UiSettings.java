// Stand-in for Baidu map SDK com.baidu.mapapi.map.UiSettings: gesture switches, kept as values.
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean compass = true, overlooking = true, rotate = true;

    public void setCompassEnabled(boolean b) { compass = b; }
    public void setOverlookingGesturesEnabled(boolean b) { overlooking = b; }
    public void setRotateGesturesEnabled(boolean b) { rotate = b; }
}
