// Stand-in for Baidu map SDK com.baidu.mapapi.map.Polyline: a polyline overlay kept as an object.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {
    final List<LatLng> points = new ArrayList<>();
    int width = 5, color = 0xff000000;
    boolean dotted;
    BitmapDescriptor texture;

    public void setPoints(List<LatLng> ps) {
        if (ps == null || ps.size() < 2) throw new IllegalArgumentException("points count can not less than 2");
        List<LatLng> copy = new ArrayList<>(ps);
        points.clear();
        points.addAll(copy);
    }
}
