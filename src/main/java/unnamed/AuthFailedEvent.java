package unnamed;

/**
 * Posted when the session is no longer valid; screens that hear it log in again or close.
 */
public final class AuthFailedEvent {
}
