// Stand-in for Baidu search SDK com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final String address;

    public ReverseGeoCodeResult(LatLng location, String address) { this.address = address; }

    public String getAddress() { return address; }
}
