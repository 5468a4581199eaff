/*
 * Waiting dialog for a random-opponent search, with a progress bar that empties over time.
 * bindContent sets the message, fills the bar to 100 and starts a 30-second timer. Each tick
 * lowers the bar by one. When the timer finishes, it shows an opponent-not-found toast and
 * dismisses the dialog, and onDismiss cancels the timer.
 */
package com.melratec.dooz12.dialog;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melratec.dooz12.R;

public class SearchForOpponentDialog extends LoadingDialog {

    private ProgressBar timeProgress;
    private OpponentSearchTimer timer;

    public static SearchForOpponentDialog newInstance() {
        return new SearchForOpponentDialog();
    }

    @Override
    protected void bindContent(ViewGroup containerView) {
        super.bindContent(containerView);
        setMessage(getString(R.string.search_for_random_opponent));
        timeProgress = (ProgressBar) containerView.findViewById(R.id.timeProgress);
        // 30000 ms with 300 ms ticks gives about 100 ticks, matching this maximum, so the bar
        // drains from 100 toward 0 over the full search.
        timeProgress.setMax(100);
        timeProgress.setProgress(100);

        timer = new OpponentSearchTimer();
        timer.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancel before dismissing so onFinish cannot show its toast or call dismiss() after the
        // dialog is gone.
        timer.cancel();
        super.onDismiss(dialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.search_for_opponent_layout;
    }

    // Runs for 30 seconds, shrinking the progress bar on every 300 ms tick.
    private class OpponentSearchTimer extends CountDownTimer {

        public OpponentSearchTimer() {
            super(30 * 1000, 300);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Decrements from the current value rather than computing from millisUntilFinished, so
            // the bar only tracks elapsed time when it started at 100.
            timeProgress.setProgress(timeProgress.getProgress() - 1);
        }

        @Override
        public void onFinish() {
            // Dismissing from here also runs onDismiss, which cancels the timer that has already
            // finished.
            Toast.makeText(getContext(), getString(R.string.opponent_not_founded), Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }
}
