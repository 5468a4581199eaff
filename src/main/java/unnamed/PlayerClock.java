/*
 * Keeps a player's remaining seconds and builds a fresh timer from them on each start, so stop and
 * start act as pause and resume. The inner timer writes seconds back on every tick. Both start and
 * stop check the stopped flag, which begins true, so a repeated call does nothing. After release,
 * ticks and finish neither redraw nor notify.
 */
package unnamed;

import android.os.CountDownTimer;

import com.melratec.dooz12.view.PlayerTimeView;

import java.util.Locale;

/**
 * Counts a player's seconds down with an Android CountDownTimer. It shows each value on the
 * PlayerTimeView and reports expiry to the listener.
 */
public final class PlayerClock {
    private CountdownTimer timer;
    private int seconds, initialSeconds;
    private Color color;
    private PlayerTimeView clockView;
    private boolean stopped;
    private TimeoutListener listener;

    PlayerClock(int seconds, Color color, PlayerTimeView clockView, TimeoutListener listener) {
        this.seconds = seconds;
        this.initialSeconds = seconds;
        this.color = color;
        this.clockView = clockView;
        this.listener = listener;
        this.stopped = true;
        // Not started here; it only keeps the field non-null, and start replaces it.
        this.timer = new CountdownTimer(seconds * 1000);
    }


    final void stop() {
        if (!stopped) {
            if (this.timer != null) {
                this.timer.cancel();
            }
            this.stopped = true;
        }
    }

    public final void start() {
        if (stopped) {
            if (this.timer != null) {
                // Resumes from the saved value: stopped at 47 s, this runs 47000 ms.
                this.timer = new CountdownTimer(seconds * 1000);
                this.timer.start();
            }
            this.stopped = false;
        }
    }

    public final String formatTime() {
        // Example: 125 s gives m = 2 and s = 5, shown as "02:05".
        long m = seconds / 60;
        long s = (seconds - m * 60);
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    final void reset() {
        stop();
        // The view is not redrawn, so it shows the old time until the next tick or setSeconds.
        seconds = initialSeconds;
    }

    final int getSeconds() {
        return seconds;
    }

    final void setSeconds(final int seconds) {
        this.timer.cancel();
        this.seconds = seconds;
        // Marking a running clock stopped lets start pass its check and restart at the new value.
        // A stopped clock only redraws.
        if (!this.stopped) {
            this.stopped = true;
            start();
        } else {
            clockView.showTime(formatTime(), color);
        }
    }

    final void release() {
        stop();
        color = null;
        clockView = null;
        listener = null;
    }


    private final class CountdownTimer extends CountDownTimer {
        CountdownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            if (clockView != null) {
                // Integer division floors, so 46999 ms left shows as 46.
                seconds = (int) (millisUntilFinished / 1000);
                String time = formatTime();
                clockView.showTime(time, color);
            }
        }

        @Override
        public final void onFinish() {
            if (clockView != null) {
                seconds = 0;
                String time = formatTime();
                clockView.showTime(time, color);
            }
            if (listener != null) {
                listener.onTimeout(color);
            }
        }
    }

    public interface TimeoutListener {
        void onTimeout(Color playerColor);
    }
}
