package app.model;

/**
 * Event posted on the RxBus; it carries no data.
 * Posted when a request is answered with 401, i.e. the login has expired.
 */
public class LoginExpiredEvent {
}
