package unnamed;

/**
 * Posted when the server starts updating the account after a match.
 */
public final class ResourceUpdateEvent {
}
