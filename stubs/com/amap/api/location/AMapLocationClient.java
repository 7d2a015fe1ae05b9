// Stand-in for AMap SDK com.amap.api.location.AMapLocationClient: the phone's position (a device). The position is
// a setting, in WGS-84 "lat,lng": the default SharedPreferences (<package>_preferences) key "stub_location", else
// the system property "stub.location". It is delivered (converted to GCJ-02, as AMap does) to the registered listener
// on the main looper at start and then every interval, unless once-location; with no setting the listener gets
// a fix with error code 13. The address is built from the coordinates.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.services.geocoder.GeocodeSearch;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile boolean started;
    private final Runnable tick = this::deliver;

    public AMapLocationClient(Context context) { this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context; }

    public void setLocationOption(AMapLocationClientOption o) { option = o; }
    public synchronized void setLocationListener(AMapLocationListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
    public synchronized void unRegisterLocationListener(AMapLocationListener l) { listeners.remove(l); }
    public boolean isStarted() { return started; }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        synchronized (this) { listeners.clear(); }
    }

    private void deliver() {
        if (!started) return;
        double[] wgs = devicePosition(context);
        AMapLocation l = new AMapLocation("gps");
        l.setTime(System.currentTimeMillis());
        if (wgs == null) {
            l.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            l.setErrorInfo("定位失败: no device position (setting stub_location = \"lat,lng\")");
        } else {
            double[] gcj = CoordinateConverter.wgs84ToGcj02(wgs[0], wgs[1]);
            l.setLatitude(gcj[0]);
            l.setLongitude(gcj[1]);
            l.setAccuracy(10);
            l.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
            if (option.isNeedAddress()) l.setAddress(GeocodeSearch.addressOf(gcj[0], gcj[1]));
        }
        List<AMapLocationListener> ls;
        synchronized (this) { ls = new ArrayList<>(listeners); }
        for (AMapLocationListener x : ls) x.onLocationChanged(l);
        if (option.isOnceLocation()) started = false;
        else if (started) handler.postDelayed(tick, option.getInterval());
    }

    /** The device position setting as {lat, lng} in WGS-84, or null when none is set. Shared with the Baidu stand-in. */
    public static double[] devicePosition(Context context) {
        String s = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("stub_location", null);
        if (s == null || s.trim().isEmpty()) s = System.getProperty("stub.location");
        if (s == null) return null;
        String[] p = s.split(",");
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }
}
