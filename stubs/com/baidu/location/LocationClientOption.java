// Stand-in for Baidu location SDK com.baidu.location.LocationClientOption: location request settings, kept as values.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving }

    public int autoNotifyMaxInterval;
    private LocationMode mode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAddress, needAltitude, needDescribe, needPoiList, notify, deviceDirect, ignoreKill,
            ignoreCacheException = true, cacheDisabled;

    public void setLocationMode(LocationMode m) { mode = m; }
    public String getCoorType() { return coorType; }
    public int getScanSpan() { return scanSpan; }
    public void setIsNeedAddress(boolean b) { needAddress = b; }
    public boolean isNeedAddress() { return needAddress; }
    public void setIsNeedAltitude(boolean b) { needAltitude = b; }
    public void setIsNeedLocationDescribe(boolean b) { needDescribe = b; }
    public void setIsNeedLocationPoiList(boolean b) { needPoiList = b; }
    public void setLocationNotify(boolean b) { notify = b; }
    public void setNeedDeviceDirect(boolean b) { deviceDirect = b; }
    public void setIgnoreKillProcess(boolean b) { ignoreKill = b; }
    public void SetIgnoreCacheException(boolean b) { ignoreCacheException = b; }
    public void disableCache(boolean b) { cacheDisabled = b; }
}
