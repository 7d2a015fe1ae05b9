/*
 * Declares ten message type constants; their declaration order fixes their ordinal values.
 */
package com.obrefen.gpsapp.ui.actmap.model;

public enum MessageType {

    TYPE_ONLINE,

    TYPE_OFFLINE,

    TYPE_HEART,

    TYPE_EVENTS,

    TYPE_POSITIONS,

    TYPE_RESULTS,

    TYPE_REGIST,

    TYPE_RECORD,

    TYPE_RTC,

    TYPE_OTHER;
}
