// Stand-in for AMap search SDK com.amap.api.services.geocoder.GeocodeResult: a forward-geocoding answer (type only).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
