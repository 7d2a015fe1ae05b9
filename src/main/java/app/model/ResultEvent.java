package app.model;

import app.device.model.CommandResult;

/**
 * RxBus event: the result of a command sent to a device.
 */
public class ResultEvent {
    private final CommandResult result;

    public ResultEvent(CommandResult result) {
        this.result = result;
    }
}
