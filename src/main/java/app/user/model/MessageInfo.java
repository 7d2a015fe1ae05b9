/*
 * Holds one message with its title, content, sender and receiver ids, timestamps, type and read
 * status, and exposes getters for the fields a message list shows. It defines no equals or
 * hashCode, so two instances match only by identity.
 */
package app.user.model;

import java.util.Date;

public final class MessageInfo {
    private String id;
    private String title;
    private String content;
    private String fromUserId;
    private String toUserId;
    private Date createTime;
    private Date updateTime;
    private String msgType;
    /**
     * This is a boxed Integer, so getReadStatus returns null until it is set, and callers must not
     * unbox it blindly.
     */
    private Integer readStatus;

    public final String getContent() {

        return this.content;
    }

    public final Date getCreateTime() {

        return this.createTime;
    }

    public final String getId() {

        return this.id;
    }

    public final String getMsgType() {

        return this.msgType;
    }

    public final Integer getReadStatus() {

        return this.readStatus;
    }


    public final String getTitle() {

        return this.title;
    }
}
