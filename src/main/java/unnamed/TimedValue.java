package unnamed;

/**
 * Base for values stamped once from IdGenerator.next(). Subclasses add only a view type and a layout.
 */
public abstract class TimedValue {
    /**
     * -1 means not yet stamped. If IdGenerator.next() itself returned -1, the next call would ask
     * again.
     */
    private long id = -1;

    // Computed lazily on first access and cached afterwards
    public final long getId() {
        if (this.id == -1) {
            this.id = IdGenerator.next();
        }
        return this.id;
    }

    public abstract int getViewType();

    public abstract int getLayoutId();
}
