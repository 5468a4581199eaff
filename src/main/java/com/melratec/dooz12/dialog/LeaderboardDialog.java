/*
 * Shows the leaderboard list inside BaseDialog and acts as the ListScreen the presenter reports
 * to. It hands the presenter its ListView, and the presenter fills that list. Injection has to run
 * in bindContent before the presenter is used, because until then the field is null.
 */
package com.melratec.dooz12.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;

import unnamed.HistoryPresenter;
import unnamed.ListScreen;

/**
 * The leaderboard: a list that the presenter fills from the server, with a spinner until the
 * answer comes.
 */
public class LeaderboardDialog extends BaseDialog implements ListScreen {

    /**
     * Package-private so LeaderboardDialogInjector can assign it.
     */
    HistoryPresenter presenter;
    /**
     * Both view fields are null until bindContent has run, so the ListScreen methods depend on
     * bindContent running first.
     */
    private ListView listView;
    private View loadingView;

    public static LeaderboardDialog newInstance() {
        return new LeaderboardDialog();
    }

    @Override
    protected void bindContent(ViewGroup containerView) {
        // BaseDialog's injection sets only emojiResolver; this one also sets presenter.
        DoozApplication.getAppComponent().inject(this);
        listView = (ListView) containerView.findViewById(R.id.lvLeaderboard);
        loadingView = containerView.findViewById(R.id.pbLeaderboard);
        // setView comes before start so the presenter has a screen to report to when its answer
        // arrives.
        presenter.setView(this);
        presenter.start(getActivity());
    }

    /**
     * Called after an error message: the spinner stops and the list stays as it was.
     */
    @Override
    public void hideProgress() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Called when the rows arrive: the spinner gives way to the list.
     */
    @Override
    public void showList() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // getContext() is null once the dialog has been detached, for example when the answer
        // arrives after it closed. The message is then dropped instead of creating a Toast with no
        // context.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public ListView getListView() {
        // Returns null before bindContent has run.
        return listView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.leaderboard_dialog;
    }
}
