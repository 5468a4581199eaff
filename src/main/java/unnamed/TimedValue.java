package unnamed;

/**
 * Base for values stamped once from IdGenerator.next(). Subclasses add only a limit and a size.
 */
public abstract class TimedValue {
    /**
     * -1 means not yet stamped. If IdGenerator.next() itself returned -1, the next call would ask
     * again.
     */
    private long startMillis = -1;

    // Computed lazily on first access and cached afterwards
    public final long getCreatedAt() {
        if (this.startMillis == -1) {
            this.startMillis = IdGenerator.next();
        }
        return this.startMillis;
    }

    public abstract int getLimit();

    public abstract int getSize();
}
