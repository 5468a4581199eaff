package unnamed;

/**
 * Posted when the server finished updating the account after a match.
 */
public final class HideLoadingEvent {
}
