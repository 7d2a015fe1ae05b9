/*
 * Describes one tracked device as a mutable, serializable bean and derives status, signal and
 * position facts from its fields. fromResponse builds a list of these from VehicleStatus records,
 * converting coordinates and dividing timestamps by 1000. The status checks then compare those
 * values, scaled back up where needed, against Gps180App's current time. Readers of fixed hex
 * pairs in rawData each return -1 when the string is too short. equals and hashCode rely on imei.
 */
package com.quavivio.app.all.model.bean;

import android.text.TextUtils;

import com.obrefen.gpsapp.Gps180App;

import device.model.DeviceState;
import app.device.model.VehicleStatus;
import app.location.CoordinateConverter2;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String imei;
    public String deviceName;
    public String deviceType;

    public long expireTime;

    public long lastLocateTime; // 最近定位时间
    public String locationType; // 定位类型
    public double latitude;
    public double longitude;
    public String batteryLevel;

    public float speed; // 速度
    public String locationStr; // 定位字符串
    public int ignition; // 点火开关
    public long ackTime;
    public long serverTime;

    /**
     * getOnlineStatus returns codes 0 through 4 unchanged; fromResponse sets only 0 or 3.
     */
    public int stateCode;
    public int engineType;
    public String address;
    public String sim;
    public long lastActiveTime;
    public String detail;
    public String rawData;
    public int rssi;
    public int signalQuality;
    public String alias;
    public String plateNo;
    public String groupName;
    public int bindType;
    public long lastOnlineTime;  // 最近在线时间
    public int satelliteCount;
    public int type;
    public boolean invalid;
    public int departId;
    public String departName;
    public String email;
    public String iccid;
    public String deviceId;
    public boolean tracking;
    public boolean hasMode;

    public String getIccid() {
        return iccid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isTracking() {
        return tracking;
    }

    public boolean hasMode() {
        return hasMode;
    }

    public int getType() {
        return type;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public int getDepartId() {
        return departId;
    }

    public String getDepartName() {
        return departName;
    }

    public String getEmail() {
        return email;
    }

    public int getSatelliteCount() {
        return satelliteCount;
    }


    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Parses characters 10 and 11 of rawData as a hex byte, so "1F" gives 31. It needs at least 12
     * characters, and a non-hex pair throws NumberFormatException because nothing here catches it.
     */
    public int getLocationFlag() {
        if (rawData != null && rawData.length() >= 12) {
            String s = rawData.substring(10, 12);
            return Integer.parseInt(s, 16);
        }
        return -1;
    }
    public int getRssi() {
        return rssi;
    }

    /**
     * Buckets rssi with toLevel, so 0 or less maps to 0 and anything above 120 maps to 3.
     */
    public int getSignalLevel() {
        return toLevel(rssi);
    }

    /**
     * Codes 0 to 4 return unchanged; only other codes use the gap between serverTime and
     * lastLocateTime. Example: serverTime 1000 and lastLocateTime 950 give 50, which is above 35,
     * so the result is 4. A gap of exactly 35 gives 0.
     */
    public int getOnlineStatus(){
        if(stateCode == 3){
            return 3;
        }
        if(stateCode == 1){
            return 1;
        }
        if(stateCode == 2){
            return 2;
        }
        if(stateCode == 0){
            return 0;
        }
        if(stateCode == 4){
            return 4;
        }
        long time = (serverTime - lastLocateTime);
        if(time > 35){
            return 4;
        }else{
            return 0;
        }
    }
    public String getDetail() {
        return detail;
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    /**
     * Reads a hex pair the same way as getLocationFlag, here characters 24 and 25, and needs 26
     * characters.
     */
    public int getChecksum() {
        if (rawData != null && rawData.length() >= 26) {
            String s = rawData.substring(24, 26);
            return Integer.parseInt(s, 16);
        }
        return -1;
    }

    public int getSignalQuality() {
        return signalQuality;
    }

    /**
     * Joins two hex pairs as whole and fractional text. "0C" and "05" give 12 and 5, so the text
     * is "12.5" and the result 12.5. "0C" and "19" give "12.25", which the one-decimal format
     * rounds half-even to 12.2. Any parse failure returns -1.
     */
    public double getVoltage() {
        if (rawData != null && rawData.length() >= 16) {
            try {
                String text1 = rawData.substring(12, 14);
                String text2 = rawData.substring(14, 16);
                int integer = Integer.parseInt(text1, 16);
                int decimal = Integer.parseInt(text2, 16);

                // US symbols keep the decimal separator a dot, so Double.valueOf can read the
                // formatted text back whatever the device locale.
                DecimalFormat format = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                double voltage = Double.valueOf(format.format(Double.valueOf(integer + "." + decimal)));
                return voltage;
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public boolean isStale() {
        // lastActiveTime is treated as seconds and scaled to milliseconds. The result is true once
        // that moment is at or before the current time, and false when the field is 0.
        long lastActive = getLastActiveTime() * 1000;
        return lastActive > 0 && lastActive <= Gps180App.Companion.getCurrentTime();
    }

    public boolean isAbnormal() {
        return isStopped() || isStale();
    }

    /**
     * True only when the scaled lastActiveTime lies in the future by less than 30 days; past or
     * unset values give false.
     */
    public boolean isRecentlyActive() { // 30 天以内
        long lastActive = getLastActiveTime() * 1000;
        // The long literal 30L keeps the product 2,592,000,000 from overflowing int, whose maximum
        // is about 2.147 billion.
        return lastActive > 0 && lastActive > Gps180App.Companion.getCurrentTime() && (lastActive - Gps180App.Companion.getCurrentTime()) < 30L * 24 * 60 * 60 * 1000;
    }

    /**
     * Checks the raw stateCode, not getOnlineStatus, so a code such as 7 gives false even when
     * getOnlineStatus derives 4 for it.
     */
    public boolean isUnknownState() {
        return stateCode == 0 || stateCode == 4;
    }

    /**
     * Only a stateCode of 2 yields status 2, because the time-based branch returns only 4 or 0.
     */
    public boolean isStopped() {
        return getOnlineStatus() == 2;
    }

    public boolean isRecentlyReported() {
        long expireTime = getExpireTime() * 1000;
        return expireTime > 0 && expireTime > Gps180App.Companion.getCurrentTime() && (expireTime - Gps180App.Companion.getCurrentTime()) < 30L * 24 * 60 * 60 * 1000;
    }
    public boolean isWifiDevice() {
        return !TextUtils.isEmpty(deviceType) && (deviceType.startsWith("w") || deviceType.startsWith("W"));
    }

    /**
     * Ignores this object's fields and judges only the given state. The result is true when the
     * parsed latitude is above zero and the parsed longitude is not above zero. Any exception
     * while reading or parsing yields false.
     */
    public boolean hasValidPosition(DeviceState deviceState) {
        if (deviceState == null) {
            return false;
        }

        try {
            float lat = Float.valueOf(deviceState.getLatitude());
            float lng = Float.valueOf(deviceState.getLongitude());
            if (!(lat <= 0) && !(lng > 0)) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 0 or less gives 0, 1 to 80 gives 1, 81 to 120 gives 2, and anything higher gives 3; for
     * example, 100 gives 2.
     */
    public static int toLevel(int signal) {
        if (signal <= 0) {
            return 0;
        } else if (signal <= 80) {
            return 1;
        } else if (signal <= 120) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Builds one new DeviceInfo per VehicleStatus, in input order. Fields not set here, such as
     * deviceName and sim, stay at their Java defaults.
     */
    public static ArrayList<DeviceInfo> fromResponse(List<VehicleStatus> vehicleStatuses) {
        ArrayList<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
        if (vehicleStatuses.size() == 0) {
            return deviceList;
        }

        for (VehicleStatus data : vehicleStatuses) {
            DeviceInfo device = new DeviceInfo();
            device.setImei(data.getImei());
            // Any status other than "offline", including null or unknown text, leaves the code at
            // 0.
            device.setStateCode(0);
            String status=data.getConnectionStatus();
            if ("online".equals(status)) {
                device.setStateCode(0);
            }else if("offline".equals(status)){
                device.setStateCode(3);
            }
            device.setRssi(data.getSpeed() != null? data.getSpeed().intValue():0);
            // 计算偏移
            if(data.getLongitude()!=null && data.getLatitude()!=0.0) {
                // Latitude is read from index 0 and longitude from index 1. When the check above
                // fails, both stay 0.0.
                double[] coordinate = CoordinateConverter2.wgs84ToGcj02(data.getLatitude(), data.getLongitude());
                device.setLatitude(coordinate[0]);
                device.setLongitude(coordinate[1]);
            }
            // The getTime() value is divided by 1000 before it is stored, matching the seconds
            // that getOnlineStatus compares. A missing time gives 0.
            long now = data.getSignalUpdateTime()!=null?data.getSignalUpdateTime().getTime():0;
            device.setServerTime(now/1000);
            long lastPositionTime = data.getPositionUpdateTime()!=null?data.getPositionUpdateTime().getTime():0;
            device.setLastLocateTime(lastPositionTime/1000);
            device.setExpireTime(System.currentTimeMillis()+(24*60*60*1000));
            device.setLocationStr(data.getPlateNo());
            if(data.getAttribute()!=null && data.getAttribute().containsKey("power")){
                // Scales power against 1500 as a percentage and truncates. 750 gives 50, 1000
                // gives 66, and 1600 gives 106, since no cap is applied.
                int power= (int) ((((double)(data.getAttribute().get("power")))/(1500)*100));
                device.setBatteryLevel(""+power);
            }else{
                device.setBatteryLevel("");
            }
            if(data.getAttribute()!=null && data.getAttribute().containsKey("ignition")){
                // The attribute value is cast straight to boolean. True stores 1 and false stores
                // 0; a missing key leaves ignition at 0.
                boolean ignition= (boolean) data.getAttribute().get("ignition");
                device.setIgnition(ignition?1:0);
            }
            device.setAckTime(0);
            device.setSpeed(data.getDirection() != null? data.getDirection().floatValue() : 0.0f);
            device.setLocationType(data.getGotSrc());
            // An empty rawData makes every hex reader in this class return -1 for devices built
            // here.
            device.setRawData("");
            device.setDetail(data.getSubTitle());
            deviceList.add(device);
        }

        return deviceList;
    }

    public void setIgnition(int ignition) {
        this.ignition = ignition;
    }

    public void setAckTime(long ackTime) {
        this.ackTime = ackTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSignalQuality(int signalQuality) {
        this.signalQuality = signalQuality;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setLastLocateTime(long lastLocateTime) {
        this.lastLocateTime = lastLocateTime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLastOnlineTime(long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public int getSignalByte() {
        if (rawData != null && rawData.length() >= 20) {
            String s = rawData.substring(18, 20);
            return Integer.parseInt(s, 16);
        }
        return -1;
    }

    public String getAddress() {
        return address;
    }

    public long getLastLocateTime() {
        return lastLocateTime;
    }

    public String getSim() {
        return sim;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * The emptiness check runs first because switching on a null String throws
     * NullPointerException. Matching is case-sensitive, so "GPS" falls through to 未知.
     */
    public String getLocationTypeName() {
        if(TextUtils.isEmpty(locationType)) return "未知";
        switch (locationType) {
            case "gps":
                return "卫星定位";
            case "lbs":
                return "基站定位";
            case "wifi":
                return "WIFI定位";
        }
        return "未知";
    }

    public int getEngineType() {
        return engineType;
    }

    public int getBindType() {
        return bindType;
    }

    public String getImei() {
        return imei;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getAlias() {
        return alias;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on imei alone, and other fields are ignored. A null imei on this side
        // returns false.
        if (o instanceof DeviceInfo && imei != null && imei.equals(((DeviceInfo) o).getImei())) {
            return true;
        }
        return false;
    }

    /**
     * Uses the imei hash so hash-based collections agree with equals. A null imei falls
     * back to the identity hash.
     */
    @Override
    public int hashCode() {
        if(imei == null) {
            return super.hashCode();
        }
        return imei.hashCode();
    }
}
