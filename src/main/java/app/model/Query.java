package app.model;

/**
 * Event posted on the RxBus; it carries no data.
 */
public class Query {
}
