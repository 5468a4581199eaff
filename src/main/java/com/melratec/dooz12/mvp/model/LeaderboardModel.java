package com.melratec.dooz12.mvp.model;

import java.util.List;

import unnamed.ErrorDto;
import unnamed.ErrorCallback2;
import unnamed.LeaderboardRow;
import unnamed.ResultCallback2;

public interface LeaderboardModel {
    /**
     * Rows or an ErrorDto arrive through the callbacks.
     */
    void loadLeaderboard(ResultCallback2<List<LeaderboardRow>> callback, ErrorCallback2<ErrorDto> error);
}
