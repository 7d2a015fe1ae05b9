// Stand-in for Baidu search SDK com.baidu.mapapi.search.geocode.ReverseGeoCodeOption: a reverse-geocoding request.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng p) { location = p; return this; }
}
