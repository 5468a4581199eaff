package unnamed;

/**
 * Posted when the account's coins, xp or level changed, so the menu shows them again.
 */
public final class SkipEvent {
}
