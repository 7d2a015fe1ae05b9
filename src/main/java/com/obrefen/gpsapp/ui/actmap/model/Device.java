/*
 * Serializable snapshot of one tracked device: identity, SIM, owner and driver details, last
 * position and signal data, and alarm, block and geofence states. Fields are public and set
 * directly. The status getters replace a missing boxed value with a default number, so callers
 * never unbox null through them.
 */
package com.obrefen.gpsapp.ui.actmap.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class Device implements Serializable {

    /**
     * STATUS_FUELLINE_OFF and STATUS_GEOFENCE_IN share the value 1, so a bare status number
     * doesn't tell which family it belongs to.
     */
    public static final int STATUS_FUELLINE_ON = 2;
    public static final int STATUS_FUELLINE_OFF = 1;
    public static final int STATUS_GEOFENCE_OUT = -1;
    public static final int STATUS_GEOFENCE_IN = 1;

    public static final String STATUS_GEOFENCE_ENTER = "geofenceEnter";
    public static final String STATUS_GEOFENCE_EXIT = "geofenceExit";

    public static final String[] GPS_GEOFENCE_STATE = {"", "", ""};

    public static final String STATUS_DEVICE_ONLINE = "online";
    public static final String STATUS_DEVICE_OFFLINE = "offline";
    public static final String STATUS_DEVICE_DISMANTLE = "dismantle";

    /**
     * Stays "unknown" until a group id is set.
     */
    public String groupId = "unknown";

    public int status;
    public int deviceType;   // 1 for car

    public String imei;
    public String iccid;

    public String sim;
    public Date simStartDate;

    public String plateNo;

    public Boolean disabled;  // 设备是否被限制

    public String connectionStatus;

    public Map<String, Object> attribute;  // 设备附加属性

    //定位信息
    public double latitude; // 定位信息-纬度
    public double longitude;// 定位信息-经度

    public Integer speed;     // 实时速度
    public Integer accuracy;  // 信号精度
    public Integer direction; // 行车方向

    public Date positionUpdateTime;

    public Date signalUpdateTime;

    private Integer isDefault;


    public String avatar;
    public String subTitle;

    public Integer alarmStatus;
    public Integer blockStatus;

    public String doorsStatus;

    public Integer geofenceStatus;
    public String[] geofenceIds;  // 设备触发的围栔

    public boolean isTest;

    public String remark;//设备描述描述
    public String companyName;//所属组织
    public String driverName;//驾驶员姓名
    public String driverPhone;//驾驶员电话
    public String carVin;
    public String rentLevel;
    public String deviceDriver; //驾驶员
    public String protocol;         // 设备型号

    public String companyId;
    public String updateUserId;
    public String crtUserId;
    public Date updateTime;
    public Date crtTime;
    public Date simEndDate;
    public String productId;
    public String totalUp;

    public String sn;                                //sn号

    public boolean canLogin;                    //是否允许登录

    public Date simDeadline;                          //卡到期时间

    public String password;                    //密码

    public Double distance;

    /**
     * A missing alarmStatus reads as 0.
     */
    public Integer getAlarmStatus() {
        return alarmStatus == null ? 0 : alarmStatus;
    }

    /**
     * A missing status reads as 0, which matches neither STATUS_GEOFENCE_IN (1) nor
     * STATUS_GEOFENCE_OUT (-1).
     */
    public Integer getGeofenceStatus() {
        return geofenceStatus == null ? 0 : geofenceStatus;
    }

    /**
     * Unlike the alarm and geofence getters, a missing blockStatus reads as 1, the same value as
     * STATUS_FUELLINE_OFF.
     */
    public Integer getBlockStatus() {
        return blockStatus == null ? 1 : blockStatus;
    }

    /**
     * True only when deviceType is 1, the car value noted on the field.
     */
    public boolean isCarDevice() {
        return (1 == deviceType);
    }

    public String getImei() {
        return imei;
    }
}
