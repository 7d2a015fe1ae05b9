/*
 * Plain Serializable holder of public fields, with no methods or checks; unset fields keep Java's
 * null or zero defaults.
 */
package com.obrefen.gpsapp.api.entity;

import java.io.Serializable;

public class SimInfo implements Serializable {

    public String iccid;
    public double tflow;
    public double uflow;
    public String speriod;
    public String eperiod;
    public int pusms;
    public int pasms;
    public String cstate;
    public String mstate;
    public String cno;

}
