// Stand-in for Baidu map SDK com.baidu.mapapi.map.MapStatusUpdateFactory: map status changes as values.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLng(LatLng p) { return new MapStatusUpdate(p, Float.NaN); }
    public static MapStatusUpdate newMapStatus(MapStatus s) { return new MapStatusUpdate(s.target, s.zoom); }
}
