package com.melratec.dooz12.mvp.model;

import java.util.List;

import unnamed.ApiError;
import unnamed.ErrorCallback2;
import unnamed.LeaderboardRow;
import unnamed.ResultCallback2;

public interface LeaderboardModel {
    /**
     * Rows or an ApiError arrive through the callbacks.
     */
    void loadLeaderboard(ResultCallback2<List<LeaderboardRow>> callback, ErrorCallback2<ApiError> error);
}
