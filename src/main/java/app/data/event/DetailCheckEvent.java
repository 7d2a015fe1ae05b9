package app.data.event;

/**
 * Event posted on the EventBus; it carries no data.
 */
public class DetailCheckEvent {
}
