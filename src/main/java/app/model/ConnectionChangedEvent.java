package app.model;

/**
 * Event posted on the RxBus; it carries no data.
 * Posted by TrackingController when the tracking socket connects or disconnects.
 */
public class ConnectionChangedEvent {
}
