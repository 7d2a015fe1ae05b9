/*
 * Groups devices into one map cluster and keeps running sums of their latitudes and longitudes, so
 * the mean position needs no walk over the list. Positions come back as either an AMap or a Baidu
 * LatLng. Each position method answers (0,0) unless its mapType matches or the list is non-empty;
 * otherwise mode 1 gives the mean and any other mode gives the first device's point.
 */
package com.quavivio.app.all.markColection.baidu;

import com.amap.api.maps.model.LatLng;
import com.quavivio.app.all.model.bean.DeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ClusterDevice implements Serializable {

    private static final long serialVersionUID = -17931524989927293L;
    public ArrayList<DeviceInfo> devices = new ArrayList<DeviceInfo>();
    public double latSum = 0.0;
    public double lngSum = 0.0;

    public ClusterDevice() {

    }

    public void add(DeviceInfo device) {
        // The sums match the list only when devices are added through this method. If the list was
        // emptied directly, leftover sums are cleared before the new device is counted.
        if(devices.size() == 0) {
            latSum = 0.0;
            lngSum = 0.0;
        }
        latSum = latSum + device.getLatitude();
        lngSum = lngSum + device.getLongitude();
        devices.add(device);
    }

    public final LatLng getAmapCenter() {
        // An empty list divides by 1, so the center is the current sums, normally (0,0), rather
        // than NaN. Example: (30,120) and (32,122) give sums 62 and 242, so the center is
        // (31,121).
        int count = devices.size() == 0 ? 1 : devices.size();
        LatLng center = new LatLng(latSum / count, lngSum / count);
        return center;
    }

    public final com.baidu.mapapi.model.LatLng getBaiduCenter() {
        int count = devices.size() == 0 ? 1 : devices.size();
        com.baidu.mapapi.model.LatLng center = new com.baidu.mapapi.model.LatLng(latSum / count, lngSum / count);
        return center;
    }

    /**
     * The AMap form answers only for mapType 1, and the Baidu form below only for mapType 0.
     */
    public LatLng getAmapPosition(int mode, int mapType) {
        if (mapType != 1) {
            LatLng latLng = new LatLng(0, 0);
            return latLng;
        }

        if (devices.size() == 0) {
            LatLng latLng = new LatLng(0, 0);
            return latLng;
        }

        if (mode == 1) {  // 合并
            return getAmapCenter();
        }

        LatLng first = new LatLng(devices.get(0).getLatitude(), devices.get(0).getLongitude());
        return first;
    }

    public com.baidu.mapapi.model.LatLng getBaiduPosition(int mode, int mapType) {
        if (mapType != 0) {
            com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(0, 0);
            return latLng;
        }

        if (devices.size() == 0) {
            com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(0, 0);
            return latLng;
        }

        if (mode == 1) {  // 合并
            return getBaiduCenter();
        }

        com.baidu.mapapi.model.LatLng first = new com.baidu.mapapi.model.LatLng(devices.get(0).getLatitude(), devices.get(0).getLongitude());
        return first;
    }

    public ArrayList<DeviceInfo> getDevices() {
        return devices;
    }
}
