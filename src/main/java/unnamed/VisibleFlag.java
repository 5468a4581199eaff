/*
 * Holds a visibility flag that starts true and has no setter.
 */
package unnamed;

public final class VisibleFlag {
    private boolean visible = true;

    public final boolean isVisible() {
        return this.visible;
    }
}
