// Stand-in for Baidu search SDK com.baidu.mapapi.search.geocode.GeoCodeResult: a forward-geocoding answer (type only).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
