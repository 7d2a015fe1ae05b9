package app.model;

/**
 * Event posted on the RxBus; it carries no data.
 * Posted after a login (or the password set at the end of a login) succeeds.
 */
public class Command {
}
