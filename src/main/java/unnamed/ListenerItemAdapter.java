/*
 * Lists store items through purchase view holders, which report purchases to the listener given at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class ListenerItemAdapter extends TypedListAdapter<ListenerItem> {
    private StoreViewHolder.OnPurchaseListener listener;

    public ListenerItemAdapter(Context context, List<ListenerItem> items, StoreViewHolder.OnPurchaseListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    final BindableItem createViewHolder(View view, int viewType) {
        // Only view type 3 gets a holder; any other type yields null.
        return viewType == 3? new StoreViewHolder(view, listener): null;
    }
}
