/*
 * Serializable set of on/off notification flags tied to a rentId; every flag defaults to false.
 */
package com.obrefen.gpsapp.ui.actmap.model;

import java.io.Serializable;

public class NotificationSetting implements Serializable {

    public String rentId;
    public boolean ignitionOn;
    public boolean ignitionOff;
    public boolean geofenceIn;
    public boolean geofenceOut;
    public boolean overspeed;
    public boolean offline;
    public boolean online;

}
