// Stand-in for Baidu map SDK com.baidu.mapapi.map.Overlay: base of the overlays a BaiduMap keeps as objects.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    boolean removed, visible = true;
    int zIndex;
    Bundle extraInfo;

    public boolean isRemoved() { return removed; }
    public void remove() { removed = true; if (map != null) map.removeOverlay(this); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public int getZIndex() { return zIndex; }
    public Bundle getExtraInfo() { return extraInfo; }
    public void setExtraInfo(Bundle b) { extraInfo = b; }
}
