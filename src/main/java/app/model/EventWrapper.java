package app.model;

import app.device.model.DeviceEvent;

/**
 * RxBus event: a device event pushed by the server.
 */
public class EventWrapper {
    private final DeviceEvent event;

    public EventWrapper(DeviceEvent event) {
        this.event = event;
    }
}
