package app.model;

/**
 * Event posted on the RxBus; it carries no data.
 * Posted after a fence is created, updated or deleted.
 */
public class FencesChangedEvent {
}
