/*
 * Contract for the free-coin countdown and claim. Progress and results reach the UI through the
 * nested FreeCoinTimerCallback.
 */
package com.melratec.dooz12.mvp.model;

import android.support.v4.app.FragmentActivity;

public interface FreeCoinTimerModel {

    void startTimer(FragmentActivity activity, FreeCoinTimerCallback callback);

    void requestFreeCoin();

    interface FreeCoinTimerCallback {
        void showTimer(String t);

        void showMessage(String text);

        void showAlert(String title, String text);
    }
}
