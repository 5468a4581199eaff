/*
 * Shows store rows through subscribe view holders and counts down the quantity of owned rows that
 * have coins, telling the listener when one runs out.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class CountdownAdapter extends TypedListAdapter<PieceStoreRow> {

    private final CountdownListener listener;

    public CountdownAdapter(Context context, List<PieceStoreRow> items, CountdownListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    final BindableItem createViewHolder(View view, int viewType) {
        // Only view type 6 gets a holder; any other type yields null.
        return viewType == 6? new SubscribeViewHolder(view, listener): null;
    }

    /**
     * Sets each owned item with coins to its initial quantity minus seconds, e.g. 10 minus 4 leaves
     * 6. A null list does nothing.
     */
    public final void countDown(int seconds) {
        if (items == null) return;

        for (PieceStoreRow item: items)
            if (item.getCoins() > 0 && item.isOwned()) {
                final int remaining = item.getInitialQuantity() - seconds;

                // At zero or below, onFinished is called and counting stops; without a listener,
                // counting also stops and later rows keep their quantity. Example: initial 3 and 5
                // seconds gives -2, so the listener is told.
                if (remaining > 0)
                    item.setQuantity(remaining);
                else if (listener != null) {
                    listener.onFinished();
                    return;
                }
                else
                    break;
            }

    }

    /**
     * Callbacks that the adapter and its subscribe holders use to report messages, the end of a
     * countdown and row clicks.
     */
    public interface CountdownListener {

        void onMessage(String message);

        void onFinished();

        void onItemClick(View view, PieceStoreRow memberAt);
    }

}
