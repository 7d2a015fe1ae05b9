// Stand-in for AMap SDK com.amap.api.location.AMapLocationClientOption: location request settings, kept as values.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Hight_Accuracy }
    public enum AMapLocationProtocol { HTTP }
    public enum AMapLocationPurpose { Sport }

    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;
    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    private AMapLocationPurpose purpose;
    private long interval = 2000, httpTimeOut = 30000;
    private boolean onceLocation, onceLocationLatest, needAddress = true, gpsFirst, mockEnable, cacheEnable = true,
            sensorEnable, wifiScan = true;

    public static void setLocationProtocol(AMapLocationProtocol p) { protocol = p; }
    public AMapLocationClientOption setLocationMode(AMapLocationMode m) { mode = m; return this; }
    public void setLocationPurpose(AMapLocationPurpose p) { purpose = p; }
    public AMapLocationClientOption setInterval(long i) { interval = Math.max(1000, i); return this; }
    public long getInterval() { return interval; }
    public AMapLocationClientOption setHttpTimeOut(long t) { httpTimeOut = t; return this; }
    public AMapLocationClientOption setOnceLocation(boolean b) { onceLocation = b; return this; }
    public boolean isOnceLocation() { return onceLocation || onceLocationLatest; }
    public AMapLocationClientOption setOnceLocationLatest(boolean b) { onceLocationLatest = b; return this; }
    public AMapLocationClientOption setNeedAddress(boolean b) { needAddress = b; return this; }
    public boolean isNeedAddress() { return needAddress; }
    public AMapLocationClientOption setGpsFirst(boolean b) { gpsFirst = b; return this; }
    public AMapLocationClientOption setMockEnable(boolean b) { mockEnable = b; return this; }
    public AMapLocationClientOption setLocationCacheEnable(boolean b) { cacheEnable = b; return this; }
    public AMapLocationClientOption setSensorEnable(boolean b) { sensorEnable = b; return this; }
    public AMapLocationClientOption setWifiScan(boolean b) { wifiScan = b; return this; }
}
