package app.event;

/**
 * Event posted on the EventBus; it carries no data.
 */
public class MapChangedEvent {
}
