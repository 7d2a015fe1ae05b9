package app.model;

/**
 * Event posted on the RxBus; it carries no data.
 * Posted after vehicles have been added to a fence.
 */
public class FenceDevicesAddedEvent {
}
