/*
 * Holds one message's sender details, creation and expiry times and coordinates; only the sender
 * name and phone can be read, and either may be null.
 */
package app.device.model;

import java.util.Date;

public final class Message2 {
    private Date createTime;
    private Date expireTime;
    private String fromName;
    private String fromPhone;
    private String fromType;
    private Long fromUid;
    private String id;
    private Double latitude;
    private Double longitude;

    public final String getFromName() {
        return this.fromName;
    }

    public final String getFromPhone() {
        return this.fromPhone;
    }
}
