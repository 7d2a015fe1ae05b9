// Stand-in for Baidu map SDK com.baidu.mapapi.map.Overlay: base of the overlays a BaiduMap keeps as objects.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    boolean removed;
    int zIndex;
    Bundle extraInfo;

    public boolean isRemoved() { return removed; }
    public void remove() { removed = true; if (map != null) map.removeOverlay(this); }
    public Bundle getExtraInfo() { return extraInfo; }
}
