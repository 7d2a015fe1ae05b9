/*
 * Serializable alarm record for one device. It has getters for id, imei, plate, position, count,
 * time, type, device name and process status, and setters only for latitude, longitude and occur
 * time. The alarm kinds are exposed as string constants.
 */
package com.obrefen.gpsapp.ui.actmap.model;

import java.io.Serializable;

public  final class DeviceAlarm implements Serializable {

    /**
     * A fixed serialVersionUID keeps streams written earlier readable as long as field changes
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public static final Companion Companion = new Companion();

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getPlateNo() {
        return plateNo;
    }

    /**
     * Latitude and longitude are boxed and may be null when absent, so callers must check them
     * before unboxing.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getProcessStatus() {
        return processStatus;
    }

    public static final String ALARM_VIBRATION = "vibration";
    public static final String ALARM_LIGHTON = "lightOn";
    /**
     * ALARM_DISMANTAL and ALARM_DISMANTLE are different strings; a comparison against one never
     * matches the other.
     */
    public static final String ALARM_DISMANTAL = "dismantal";
    public static final String ALARM_DEMOLISH = "demolish";
    public static final String ALARM_DISMANTLE = "dismantle";


    private String id;
    private String type;


    private String carVin;
    private Double latitude;
    private Double longitude;
    private Integer level;
    private String remark;
    private String imei;
    private Integer occurNum;
    private String processRemark;
    private String processUser;
    private String occurTime;
    private String endTime;
    private String companyId;
    private Integer processStatus;
    private String plateNo;
    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public Integer getOccurNum() {
        return occurNum;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public String getType() {
        return type;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public static final class Companion {
    }
}
