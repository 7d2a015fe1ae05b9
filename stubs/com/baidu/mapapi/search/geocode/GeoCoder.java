// Stand-in for Baidu search SDK com.baidu.mapapi.search.geocode.GeoCoder: reverse geocoding without a server; the
// address is made from the coordinates (as com.amap.api.services.geocoder.GeocodeSearch) and delivered with
// NO_ERROR to the registered listener on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.GeocodeSearch;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) { listener = l; }

    public boolean reverseGeoCode(ReverseGeoCodeOption o) {
        if (destroyed || o == null || o.location == null) return false;
        ReverseGeoCodeResult r = new ReverseGeoCodeResult(o.location, GeocodeSearch.addressOf(o.location.latitude, o.location.longitude));
        new Handler(Looper.getMainLooper()).post(() -> { if (!destroyed && listener != null) listener.onGetReverseGeoCodeResult(r); });
        return true;
    }

    public void destroy() { destroyed = true; }
}
