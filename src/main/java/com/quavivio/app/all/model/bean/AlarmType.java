/*
 * Serializable description of one alarm kind, with public fields and getters. Only alarmLevel has
 * a setter, so the other values are filled through the public fields or by deserialization.
 */
package com.quavivio.app.all.model.bean;

import java.io.Serializable;

public final class AlarmType implements Serializable {

    public String alarmIcon;

    public int alarmId;

    public int alarmLevel;

    public String alarmName;

    public String alarmDesc;

    public final String getAlarmName() {
        return this.alarmName;
    }

    public final int getAlarmId() {
        return this.alarmId;
    }

    public final String getAlarmIcon() {
        return this.alarmIcon;
    }

    public final int getAlarmLevel() {
        return this.alarmLevel;
    }

    public final String getAlarmDesc() {
        return this.alarmDesc;
    }

    public final void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

}
