/*
 * Placeholder row holder of view type 2 whose bind does nothing.
 */
package unnamed;

public final class EmptyViewHolder implements BindableItem<TimedValue> {

    @Override
    public void bind(TimedValue item) {

    }

    @Override
    public int getViewType() {
        return 2;
    }
}
