/*
 * Holds app-wide settings as public mutable fields on one shared object, created when the class is
 * first loaded and reached through getInstance or the public instance field. The constructor
 * writes the defaults through the setters. The fields declared at the end get their values from
 * initializers, which Java runs before the constructor body. The setters only assign, with no
 * range checks, so any int or string is accepted. getEquipErrorUrl is the one accessor that
 * supplies a fallback value.
 */
package com.quavivio.app.all.log;

import android.text.TextUtils;

import java.io.Serializable;

public class AppConfigs implements Serializable {
    private static final long serialVersionUID = -7958241056763114609L;

    /**
     * Public and not final, so any code can replace the shared object; getInstance then returns
     * whatever was assigned last.
     */
    public static AppConfigs instance = new AppConfigs();

    public int startMode;

    public String lastError;
    public int status;
    public int offlineTimeout;
    public int loadTimeout;


    public int syncMode;
    public int batchSize;
    public int retryCount;
    public String installUrl;
    public int maxRecords;

    public int alarmLevel;

    public int dataMode;
    public int pollInterval;
    public int refreshTimeout;
    public int sessionTimeout;

    public int displayType;
    public int linkType;
    public int zoomLevel;
    public int clusterRadius;


    public int displayMode;

    public int clusterMode;

    public int markerStyle;
    public int listPageSize;

    public int mapZoom;
    public String mapIcon;

    public int trackMode;//轨迹类型

    /**
     * Final with a constant initializer, so every instance holds 50 and no setter can change it.
     */
    public final int listLimit = 50;

    public String equipErrorUrl;


    /**
     * Returns null unless assigned, because the constructor never sets installUrl and it keeps its
     * Java default.
     */
    public String getInstallUrl() {
        return installUrl;
    }

    public static AppConfigs getInstance() {
        return instance;
    }


    /**
     * Only installUrl and equipErrorUrl get no setter call here, so they stay null. Java
     * deserialization does not run this constructor, so a restored object takes its fields from
     * the stream, not from these defaults.
     */
    public AppConfigs() {
        setStartMode(0);
        setLastError("ERROR");
        setStartMode(0);
        setOfflineTimeout(0);
        setLoadTimeout(0);
        setSessionTimeout(0);
        setDisplayType(1);
        setLinkType(2);
        setZoomLevel(5);
        setClusterRadius(10);
        setListPageSize(20);


        setStatus(0);
        setSyncMode(0);
        setMarkerStyle(0);
        setAlarmLevel(0);
        setBatchSize(0);
        setRetryCount(2);
        setMaxRecords(20);
        setTrackMode(0);
        setDataMode(1);
        setPollInterval(1);
        setRefreshTimeout(7);
        setMapZoom(1);
        setDisplayMode(0);
        setClusterMode(0);
        setMapIcon("http://portal.example/wx/disclaimer.html");
    }

    public void setMapZoom(int zoom) {
        mapZoom = zoom;
    }

    public void setMarkerStyle(int style) {
        markerStyle = style;
    }

    public void setClusterMode(int mode) {
        clusterMode = mode;
    }

    public void setTrackMode(int mode) {
        trackMode = mode;
    }

    public String getEquipErrorUrl() {
        // TextUtils.isEmpty is true for both null and an empty string, so either falls back to the
        // fixed error page address. A string holding only spaces is returned as is.
        if(TextUtils.isEmpty(equipErrorUrl)) return "http://portal.example/wx/equipError.html";
        return equipErrorUrl;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setMapIcon(String mapIcon) {
        this.mapIcon = mapIcon;
    }

    public void setPollInterval(int pollInterval) {
        this.pollInterval = pollInterval;
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSyncMode(int syncMode) {
        this.syncMode = syncMode;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public void setStartMode(int startMode) {
        this.startMode = startMode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setMaxRecords(int maxRecords) {
        this.maxRecords = maxRecords;
    }

    public void setListPageSize(int listPageSize) {
        this.listPageSize = listPageSize;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setZoomLevel(int zoom) {
        zoomLevel = zoom;
    }

    public void setClusterRadius(int radius) {
        clusterRadius = radius;
    }

    public void setSessionTimeout(int timeout) {
        sessionTimeout = timeout;
    }

    public void setRefreshTimeout(int timeout) {
        refreshTimeout = timeout;
    }

    public void setLoadTimeout(int timeout) {
        loadTimeout = timeout;
    }

    public void setOfflineTimeout(int timeout) {
        offlineTimeout = timeout;
    }


    public final String busIconUrl = "http://images.example/bus/icon_1.png";
    public final String busIconBackupUrl = "http://images.example/bus/icon_2.png";

    /**
     * The constructor never touches these fields, so they keep the values written here unless
     * changed later.
     */
    public int sortOrder = 1;
    public int pageLimit = 10;
    public String defaultTab = "0";


    public int heartbeatInterval = 1800;
    public int reportInterval = 300;


    public String officialPagePath =  "pages/officalAcc/officalAcc";
    public int spanCount = 3;
    public String helpUrl = "https://help.example/redpacket-help/car-online.html";
}
