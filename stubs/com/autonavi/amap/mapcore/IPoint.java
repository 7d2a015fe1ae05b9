// Stand-in for AMap SDK com.autonavi.amap.mapcore.IPoint: an integer map point (pixels at zoom 20).
package com.autonavi.amap.mapcore;

public class IPoint {
    public int x;
    public int y;

    public IPoint() { }

    public IPoint(int x, int y) { this.x = x; this.y = y; }
}
