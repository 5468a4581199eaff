/*
 * Loads leaderboard entries into a list screen. start runs injection, creates an empty adapter,
 * requests the load with this object as both success and error callback, and attaches the adapter
 * to the view's list. onResult shows the list and hands the result to the adapter, while onError
 * shows the message. setView must come before start and before any callback, because all of them
 * use view.
 */
package unnamed;

import android.app.Activity;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.mvp.model.LeaderboardModel;

import java.util.ArrayList;
import java.util.List;

public final class HistoryPresenterImpl
        implements ErrorCallback, SuccessCallback, HistoryPresenter {
    LeaderboardModel leaderboardModel;
    private ListScreen         view;
    private Activity           activity;
    private MixedItemAdapter   adapter;

    @Override
    public final void onError(Object obj) {
        // The error path shows the message, then hides the progress.
        ErrorResponse result = (ErrorResponse) obj;
        view.showError(result.getMessage());
        view.hideProgress();
    }

    @Override
    public final void onResult(Object obj) {
        List result = (List) obj;
        view.showList();
        adapter.setItems(result);
    }

    @Override
    public final void setView(ListScreen listScreen) {
        view = listScreen;
    }

    @Override
    public final void start(Activity activity) {
        activity.getApplication();
        // Injection runs here rather than in a constructor, so leaderboardModel is null until start.
        DoozApplication.getAppComponent().inject(this);
        this.activity = activity;
        adapter = new MixedItemAdapter(activity, new ArrayList());
        leaderboardModel.loadLeaderboard(this, this);
        view.getListView().setAdapter(adapter);
    }
}
