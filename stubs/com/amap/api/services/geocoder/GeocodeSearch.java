// Stand-in for AMap search SDK com.amap.api.services.geocoder.GeocodeSearch: reverse geocoding without a server.
// The address is made from the coordinates given ("lat, lng" with 5 decimals) and delivered with code 1000
// (success) to the registered listener on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) { }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) { listener = l; }

    public RegeocodeAddress getFromLocation(RegeocodeQuery q) {
        return new RegeocodeAddress(addressOf(q.getPoint().getLatitude(), q.getPoint().getLongitude()));
    }

    public void getFromLocationAsyn(RegeocodeQuery q) {
        RegeocodeResult r = new RegeocodeResult(q, getFromLocation(q));
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onRegeocodeSearched(r, 1000); });
    }

    /** The stand-in's address for a point; shared with the location and Baidu stand-ins. */
    public static String addressOf(double lat, double lng) {
        return String.format(Locale.US, "%.5f, %.5f", lat, lng);
    }
}
