package gps.main.app.all.data.event;

/**
 * Event posted on the EventBus; it carries no data.
 */
public class AccountChangedEvent {
}
