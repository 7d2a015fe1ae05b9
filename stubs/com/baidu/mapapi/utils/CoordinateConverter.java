// Stand-in for Baidu map SDK com.baidu.mapapi.utils.CoordinateConverter: converts WGS-84 (GPS) or GCJ-02 (COMMON)
// to BD-09, computed with the formulas in the AMap stand-in (com.amap.api.maps.CoordinateConverter).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import static com.amap.api.maps.CoordinateConverter.gcj02ToBd09;
import static com.amap.api.maps.CoordinateConverter.wgs84ToGcj02;

public class CoordinateConverter {
    public enum CoordType { GPS, COMMON }

    private CoordType from = CoordType.GPS;
    private LatLng coord;

    public CoordinateConverter from(CoordType type) { from = type; return this; }

    public CoordinateConverter coord(LatLng p) { coord = p; return this; }

    public LatLng convert() {
        if (coord == null) return null;
        double[] p = {coord.latitude, coord.longitude};
        if (from == CoordType.GPS) p = wgs84ToGcj02(p[0], p[1]);
        p = gcj02ToBd09(p[0], p[1]);
        return new LatLng(p[0], p[1]);
    }
}
