package app.model;

/**
 * Event posted on the RxBus; it carries no data.
 * Posted after selected items are deleted (alarms, recordings, or vehicles removed from a fence).
 */
public class ItemsDeletedEvent {
}
