/*
 * Carries one decoded message from a device: its type, IMEI, protocol and server time, and
 * payloads such as positions, a raw packet fragment, a hex string, a command result or an event.
 * Only type and single position can be set here, so the positions list has no accessors.
 */
package app.device.model;

import com.obrefen.gpsapp.ui.actmap.model.MessageType;

import java.util.Date;
import java.util.List;

public final class DeviceMessage{

    private MessageType messageType;
    private String imei;
    /**
     * getPosition and setPosition use only this single position, never the positions list below.
     */
    private Position position;
    private List<Position> positions;
    private String protocol;
    private Date serverTime;
    private PacketFragment recordData;
    private String orgHexString;
    private List<String> toGnss;
    private CommandResult commandResult;
    private DeviceEvent event;

    public final CommandResult getCommandResult() {
        return commandResult;
    }

    public final DeviceEvent getEvent() {
        return event;
    }

    public final MessageType getMessageType() {
        return messageType;
    }

    public final Position getPosition() {
        return position;
    }

    public final void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public final void setPosition(Position position) {
        this.position = position;
    }
}
