package unnamed;

/**
 * Posted when the stored inbox message changes.
 */
public final class InboxChangedEvent {
}
