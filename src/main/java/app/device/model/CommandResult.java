/*
 * Outcome of a command sent to a device: the command, its log and flow IDs, the requesting user, a
 * reason, and a result flag that isSuccess returns.
 */
package app.device.model;

import app.model.Command;

public final class CommandResult extends TypedRecord {
    private String commandLogId;
    private String platform;
    private boolean result;
    private Command command;
    private int orgCommandType;
    private Object resultObject;
    private String reason;
    private int commandFlowId;
    private String userPhone;
    private String userId;

    public final boolean isSuccess() {
        return this.result;
    }
}
