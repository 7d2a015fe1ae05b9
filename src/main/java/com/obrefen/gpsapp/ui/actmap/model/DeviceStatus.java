/*
 * Serializable live status of one device: connection, position and update times, speed, direction,
 * alarm, block and geofence state, alarms and extra attributes. The getters return 0 for a missing
 * alarm or geofence status.
 */
package com.obrefen.gpsapp.ui.actmap.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class DeviceStatus implements Serializable {

    public String imei;

    public String connectionStatus;

    public Date positionUpdateTime;

    public Date signalUpdateTime;

    public Date lastUpdateTime;

    public double latitude;
    public double longitude;

    public Integer speed;
    public Integer direction; // 行车方向

    /**
     * Private and written through setAlarmStatus. getAlarmStatus maps null to 0, while
     * getAlarmText checks for the raw null itself.
     */
    private Integer alarmStatus;
    public Integer blockStatus;

    public Integer geofenceStatus;
    public String[] geofenceIds;

    public String[] alarms;

    public Map<String, Object> attribute;


    public Integer getAlarmStatus() {
        return alarmStatus == null ? 0 : alarmStatus;
    }

    public Integer getGeofenceStatus() {
        return geofenceStatus == null ? 0 : geofenceStatus;
    }


    public void setAlarmStatus(Integer alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public double totalDistance;

    public String gotsrc;
    public String orgMsg;
    public String reportFrequency;



    public String getConnectionText() {
        return "online".equals(connectionStatus) ? "" : "";
    }

    public String getAlarmText() {
        if (alarmStatus == null) return "";
        if (alarmStatus == 1) return "";
        return alarmStatus == 2 ? "" : "";
    }
}
