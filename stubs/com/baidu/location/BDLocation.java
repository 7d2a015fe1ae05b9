// Stand-in for Baidu location SDK com.baidu.location.BDLocation: one fix with Baidu's result code and extras.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61, TypeCriteriaException = 62;
    private int locType;
    private double latitude, longitude;
    private float direction, radius;
    private String coorType = "gcj02", time, addrStr, city = "", district = "";

    public int getLocType() { return locType; }
    public void setLocType(int t) { locType = t; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public float getDirection() { return direction; }
    public float getRadius() { return radius; }
    public void setRadius(float v) { radius = v; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String s) { coorType = s; }
    public String getTime() { return time; }
    public void setTime(String s) { time = s; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String s) { addrStr = s; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
}
