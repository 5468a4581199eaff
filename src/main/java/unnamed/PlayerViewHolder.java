/*
 * Leaderboard row holder of view type 1. The constructor has the app component inject tokenStore
 * and finds the row's views. bind fills those views from a LeaderboardRow's entry and highlights
 * the signed-in player's row.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozTextView;

public final class PlayerViewHolder implements BindableItem {
    public TokenStore tokenStore;
    private final View rowView;
    private DoozTextView levelText;
    private DoozTextView positionText;
    private DoozTextView nameText;
    private ProgressBar progressBar;


    public PlayerViewHolder(View container) {
        container.getContext().getApplicationContext();
        DoozApplication.getAppComponent().inject(this);
        rowView = container;
        levelText = (DoozTextView) container.findViewById(R.id.tvLevel);
        positionText = (DoozTextView) container.findViewById(R.id.tvPosition);
        nameText = (DoozTextView) container.findViewById(R.id.tvName);
        progressBar = (ProgressBar) container.findViewById(R.id.progress);
    }

    @Override
    public void bind(TimedValue item) {
        LeaderboardEntry stats = ((LeaderboardRow) item).getSubject();

        // highlight the row of the signed-in player
        if (stats.getAccountId().equalsIgnoreCase(tokenStore.getToken())) {
            rowView.setBackgroundResource(R.color.active_player_row);
        } else {
            // bind can run again on the same holder for another entry, so the highlight must be
            // cleared here.
            rowView.setBackgroundResource(0);
        }

        levelText.setText(String.valueOf(stats.getLevel()));
        nameText.setText(stats.getNickName());
        // The bar spans the current level's XP range: with min 100, max 300 and xp 250, the max is
        // 200 and the progress 150.
        progressBar.setMax(stats.getMaxXpOfLevel() - stats.getMinXpOfLevel());
        progressBar.setProgress(stats.getXp() - stats.getMinXpOfLevel());
        positionText.setText(String.valueOf(stats.getUserPosition()));
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
