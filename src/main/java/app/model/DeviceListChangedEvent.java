package app.model;

/**
 * Event posted on the RxBus; it carries no data.
 * Posted when the device list changes: a device or friend is added, renamed or removed, or a device avatar changes.
 */
public class DeviceListChangedEvent {
}
