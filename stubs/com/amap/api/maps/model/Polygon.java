// Stand-in for AMap SDK com.amap.api.maps.model.Polygon: a polygon kept as an object in its map's overlay list.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Polygon {
    public Polygon(AMap map, PolygonOptions options) { }
}
