// Stand-in for Baidu location SDK com.baidu.location.LocationClient: the phone's position (a device), read from the
// same setting as the AMap stand-in (see com.amap.api.location.AMapLocationClient: SharedPreferences key
// "stub_location" or system property "stub.location", WGS-84 "lat,lng"). Delivered on the main looper to the
// registered listeners in the option's coordinate type (gcj02 by default, bd09ll), once unless the scan span is
// 1000 ms or more; with no setting the fix has locType 62 (TypeCriteriaException).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.services.geocoder.GeocodeSearch;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private final Runnable tick = this::deliver;

    public LocationClient(Context context) { this.context = context; }

    public void setLocOption(LocationClientOption o) { option = o; }
    public synchronized void registerLocationListener(BDLocationListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public synchronized void unRegisterLocationListener(BDLocationListener l) { listeners.remove(l); }
    public boolean isStarted() { return started; }

    public void start() {
        started = true;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    private void deliver() {
        if (!started) return;
        double[] p = AMapLocationClient.devicePosition(context);
        BDLocation l = new BDLocation();
        l.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        l.setCoorType(option.getCoorType());
        if (p == null) {
            l.setLocType(BDLocation.TypeCriteriaException);
        } else {
            p = CoordinateConverter.wgs84ToGcj02(p[0], p[1]);
            if (option.getCoorType().startsWith("bd09")) p = CoordinateConverter.gcj02ToBd09(p[0], p[1]);
            l.setLocType(BDLocation.TypeGpsLocation);
            l.setLatitude(p[0]);
            l.setLongitude(p[1]);
            l.setRadius(10);
            if (option.isNeedAddress()) l.setAddrStr(GeocodeSearch.addressOf(p[0], p[1]));
        }
        List<BDLocationListener> ls;
        synchronized (this) { ls = new ArrayList<>(listeners); }
        for (BDLocationListener x : ls) x.onReceiveLocation(l);
        if (started && option.getScanSpan() >= 1000) handler.postDelayed(tick, option.getScanSpan());
    }
}
