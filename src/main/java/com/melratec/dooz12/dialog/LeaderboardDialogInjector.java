/*
 * Sets the given HistoryPresenter as the presenter of a LeaderboardDialog by direct field
 * assignment.
 */
package com.melratec.dooz12.dialog;

import unnamed.HistoryPresenter;

public final class LeaderboardDialogInjector {

    public static void inject(LeaderboardDialog leaderboardDialog, HistoryPresenter presenter) {
        leaderboardDialog.presenter = presenter;
    }
}
