// Stand-in for AMap SDK com.amap.api.location.AMapLocation: a fix (android.location.Location) with the AMap extras.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;
    public static final int LOCATION_TYPE_GPS = 1;
    private int errorCode, locationType;
    private String errorInfo = "success", address = "", city = "", district = "";

    public AMapLocation(String provider) { super(provider); }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int c) { errorCode = c; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String s) { errorInfo = s; }
    public int getLocationType() { return locationType; }
    public void setLocationType(int t) { locationType = t; }
    public String getAddress() { return address; }
    public void setAddress(String s) { address = s; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
}
