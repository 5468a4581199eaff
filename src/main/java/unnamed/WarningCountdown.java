/*
 * Runs a 20-second countdown that ticks once a second. It notifies the listener at 5 and at 2
 * seconds left and again when it ends. start replaces the timer with a new one and starts it,
 * reset cancels the current timer first, and stop cancels it.
 */
package unnamed;

import android.os.CountDownTimer;

public final class WarningCountdown {

    private int durationSeconds;

    private int firstWarningSecond;

    private WarningListener listener;

    private int secondWarningSecond;

    private WarningTickTimer timer;

    public WarningCountdown(WarningListener listener) {
        this.durationSeconds = 20;
        // The constructor builds a timer without starting it; counting begins only after start or
        // reset.
        this.timer = new WarningTickTimer(((long) (1000 * this.durationSeconds)));
        this.firstWarningSecond = 5;
        this.secondWarningSecond = 2;
        this.listener = listener;
    }

    /**
     * Cancelling before start matters: start builds a new timer without stopping the old one, so
     * two start calls leave both counting and notifying.
     */
    public final void reset() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.start();
    }

    public final void start() {
        if (this.timer != null) {
            this.timer = new WarningTickTimer(((long) (this.durationSeconds * 1000)));
            this.timer.start();
        }
    }

    public final void stop() {
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    private final class WarningTickTimer extends CountDownTimer {

        WarningTickTimer(long millisInFuture) {
            super(millisInFuture, 1000);

        }

        public final void onTick(long millisUntilFinished) {
            if (WarningCountdown.this.listener != null) {
                // Integer division truncates first, so 5999 ms left counts as 5 and fires the
                // first warning, and 2999 ms fires the second.
                int secondsLeft = Math.round(((float) (millisUntilFinished / 1000)));
                if (WarningCountdown.this.firstWarningSecond == secondsLeft) {
                    WarningCountdown.this.listener.onFirstWarning();
                }

                if (WarningCountdown.this.secondWarningSecond == secondsLeft) {
                    WarningCountdown.this.listener.onSecondWarning();
                }
            }
        }

        public final void onFinish() {

            // The end is reported only when a listener is present; a cancelled timer never reaches
            // this method.
            if (WarningCountdown.this.listener != null) {
                WarningCountdown.this.listener.onFinish();

            }
        }
    }

    public interface WarningListener {
        void onFirstWarning();

        void onSecondWarning();

        void onFinish();
    }
}
