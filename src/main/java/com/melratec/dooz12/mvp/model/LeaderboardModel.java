package com.melratec.dooz12.mvp.model;

import java.util.List;

import unnamed.ErrorDto;
import unnamed.ErrorCallback;
import unnamed.LeaderboardRow;
import unnamed.SuccessCallback;

public interface LeaderboardModel {
    /**
     * Rows or an ErrorDto arrive through the callbacks.
     */
    void loadLeaderboard(SuccessCallback<List<LeaderboardRow>> callback, ErrorCallback<ErrorDto> error);
}
