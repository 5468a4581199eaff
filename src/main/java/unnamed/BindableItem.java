/*
 * Contract for row holders: report a view type and fill views from a TimedValue item.
 */
package unnamed;

import java.io.Serializable;

public interface BindableItem<T extends TimedValue> extends Serializable {
    int getViewType();

    void bind(T item);
}
