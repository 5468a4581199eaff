/*
 * Lists leaderboard rows, using an empty holder for view type 2 and a player holder for every
 * other type.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class MixedItemAdapter extends TypedListAdapter<LeaderboardRow> {

    public MixedItemAdapter(Context context, List<LeaderboardRow> items) {
        super(context, items);
    }

    @Override
    final BindableItem createViewHolder(View view, int viewType) {
        if (viewType == 2)
            return new EmptyViewHolder();
        // Both branches build a PlayerViewHolder, so type 1 is bound the same way as any other
        // type.
        return viewType == 1? new PlayerViewHolder(view): new PlayerViewHolder(view);
    }
}
