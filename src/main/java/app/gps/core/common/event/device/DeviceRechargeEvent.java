package app.gps.core.common.event.device;

/**
 * Event posted on the EventBus; it carries no data.
 */
public class DeviceRechargeEvent {
}
