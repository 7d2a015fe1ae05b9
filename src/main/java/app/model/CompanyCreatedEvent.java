package app.model;

/**
 * Event posted on the RxBus; it carries no data.
 * Posted after a new company has been created.
 */
public class CompanyCreatedEvent {
}
