/*
 * Counts down to the next free coin and claims the daily coin from the store API. startTimer
 * records the activity and callback and starts a FreeCoinCountdown whose length comes from the
 * session's getLevel. Each tick pushes hh:mm:ss text to the callback, and the finish pushes the
 * free_coin string. requestFreeCoin does nothing while a countdown runs; otherwise this object
 * receives the result, updates the session and restarts the countdown.
 */
package com.melratec.dooz12.mvp.model;

import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;

import java.util.Locale;

import unnamed.ErrorDto;
import unnamed.ChatSession;
import unnamed.DailyCoinStatus;
import unnamed.ErrorCallback;
import unnamed.StoreApi;
import unnamed.SuccessCallback;
import unnamed.TokenStore;

public final class FreeCoinTimerModelImpl implements FreeCoinTimerModel,
        SuccessCallback,
        ErrorCallback {

    public FreeCoinTimerModelImpl() {
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    public void startTimer(FragmentActivity activity, FreeCoinTimerCallback callback) {
        // A running countdown keeps its original activity and callback, and the new ones are
        // dropped.
        if (timer != null && timer.isRunning()) return;
        this.activity = activity;
        this.callback = callback;
        startCountdown(this.callback);
    }

    private void startCountdown(FreeCoinTimerCallback callback) {
        // The length is read from the session on each start, so the restart in onResult uses
        // whatever the session holds after the update.
        int time = accountDataManager.getLevel();
        timer = new FreeCoinCountdown(time, callback);
        timer.start();
    }

    @Override
    public void requestFreeCoin() {
        if (timer != null && timer.isRunning()) return;
        // This object is passed as both the success and the error callback.
        storeService.loadDailyCoin(this, accountManager.getToken(), this, this);
    }

    @Override
    public void onResult(Object result) {
        DailyCoinStatus status = (DailyCoinStatus) result;
        accountDataManager.updateSession(status.getResource());
        accountDataManager.setSessionTier(status.getNextDailyCoinRemainingTime());
        callback.showAlert(activity.getString(R.string.free_coin), status.getMessage());
        startCountdown(callback);
    }

    @Override
    public void onError(Object error) {
        ErrorDto errorDto = (ErrorDto) error;
        if (callback != null) {
            callback.showMessage(errorDto.getTranslatedMessage());
        }
    }

    private final class FreeCoinCountdown extends CountDownTimer {
        FreeCoinCountdown(long time, FreeCoinTimerCallback callback) {
            // The time is taken as seconds and converted to a millisecond total, with a tick every
            // 1000 ms.
            super(time * 1000, 1000);
            this.callback = callback;
        }

        @Override
        public void onTick(long time) {
            // isRunning stays false from start() until this first tick.
            isRunning = true;
            if (callback != null) {
                // remaining milliseconds shown as hh:mm:ss
                long seconds = time / 1000;
                // For example, 3725000 ms gives 3725 s, then hours 1, 125 s left, min 2 and sec 5,
                // shown as 01:02:05.
                long hours = seconds / 3600;
                long tm = seconds - 3600 * hours;
                long min = tm / 60;
                tm -= 60 * min;
                long sec = tm;
                callback.showTimer(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, min, sec));
            }
        }

        @Override
        public void onFinish() {
            isRunning = false;
            if (callback != null) {
                callback.showTimer(activity.getString(R.string.free_coin));
            }
        }

        boolean isRunning() {
            return isRunning;
        }

        private FreeCoinTimerCallback callback;
        private boolean isRunning;
    }

    private FragmentActivity activity;
    private FreeCoinTimerCallback callback;
    private FreeCoinCountdown timer;
    StoreApi storeService;
    TokenStore accountManager;
    ChatSession accountDataManager;
}
