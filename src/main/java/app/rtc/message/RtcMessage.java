/*
 * Mutable holder that pairs an RtcMsgType with a string-keyed data map; the setters store the
 * given references and the getters return them as stored.
 */
package app.rtc.message;

import com.dds.core.rtc.RtcMsgType;

import java.util.Map;

public class RtcMessage {
    private RtcMsgType type;
    private Map<String,Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public RtcMsgType getType() {
        return type;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setType(RtcMsgType type) {
        this.type = type;
    }
}
