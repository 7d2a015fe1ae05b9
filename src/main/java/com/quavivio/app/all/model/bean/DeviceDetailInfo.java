package com.quavivio.app.all.model.bean;

import java.io.Serializable;

/**
 * Editable details of one device, passed between the detail screens as an extra.
 */
public class DeviceDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public String license;
    public String frameNumber;
    public String frameNumberHint;
    public String mode;
    public String iccid;
    public String note;
    public String deviceType;

    public String getName() { return name; }
    public String getLicense() { return license; }
    public String getFrameNumber() { return frameNumber; }
    public String getFrameNumberHint() { return frameNumberHint; }
    public String getMode() { return mode; }
    public String getIccid() { return iccid; }
    public String getNote() { return note; }
    public String getDeviceType() { return deviceType; }
}
