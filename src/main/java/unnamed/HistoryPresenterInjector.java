/*
 * Static setter writing the leaderboard model into HistoryPresenterImpl's package-private field.
 */
package unnamed;

import com.melratec.dooz12.mvp.model.LeaderboardModel;

public final class HistoryPresenterInjector {

    public static void injectModel(HistoryPresenterImpl instance, LeaderboardModel value) {
        instance.leaderboardModel = value;
    }
}
