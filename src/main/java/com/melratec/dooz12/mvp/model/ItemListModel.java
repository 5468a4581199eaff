/*
 * Fetches the leaderboard through AccountApi with the stored token and flattens its three groups
 * into a single list of LeaderboardRow. Errors go straight to the caller's error callback. On
 * success, addGroup appends each group's entries and puts a separator between groups.
 */
package com.melratec.dooz12.mvp.model;

import com.melratec.dooz12.DoozApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountApi;
import unnamed.ChatSession;
import unnamed.ErrorCallback;
import unnamed.ErrorDto;
import unnamed.Leaderboard;
import unnamed.LeaderboardEntry;
import unnamed.LeaderboardRow;
import unnamed.SuccessCallback;
import unnamed.TokenStore;

/**
 * The leaderboard from the server as list rows: the top players, the players near this one and
 * the bottom players, with a separator row between the groups.
 */
public final class ItemListModel implements LeaderboardModel {
    AccountApi service;
    TokenStore accountManager;
    ChatSession prefs;

    public ItemListModel() {
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    public void loadLeaderboard(final SuccessCallback<List<LeaderboardRow>> callback, ErrorCallback<ErrorDto> error) {
        service.loadLeaderboard(this, accountManager.getToken(), new SuccessCallback<Leaderboard>() {
            @Override
            public void onResult(Leaderboard leaderboard) {
                List<LeaderboardRow> rows = new ArrayList<>();
                // The order of these calls sets the order on screen: top, then near, then bottom.
                addGroup(rows, leaderboard.getTop());
                addGroup(rows, leaderboard.getNear());
                addGroup(rows, leaderboard.getBottom());
                callback.onResult(rows);
            }
        }, error);
    }

    /**
     * An empty or null group adds nothing, not even a separator. For example, top with 3 entries,
     * near empty and bottom with 2 gives 3 rows, a separator and 2 rows, 6 rows in all.
     */
    private static void addGroup(List<LeaderboardRow> rows, List<LeaderboardEntry> entries) {
        if (entries == null || entries.isEmpty()) return;
        // A separator goes only before a group that follows rows already added. The list therefore
        // never starts with a separator and never holds two in a row.
        if (!rows.isEmpty()) {
            rows.add(new LeaderboardRow());
        }
        for (LeaderboardEntry entry : entries) {
            rows.add(new LeaderboardRow(1, entry));
        }
    }
}
