package app.model;

/**
 * Event posted on the RxBus; it carries no data.
 * Posted after the user's own nickname has been changed and the user info reloaded.
 */
public class NicknameChangedEvent {
}
