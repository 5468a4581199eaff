/*
 * Runs a 13-second countdown that ticks once a second. It tells the listener once when 3 seconds
 * remain and again when time runs out. reset cancels the current countdown and starts a new one,
 * and stop cancels it. The running flag tracks whether a countdown is active.
 */
package unnamed;

import android.os.CountDownTimer;

public final class InactivityTimer {

    private int durationSeconds;

    private InactivityListener listener;

    private boolean running;

    private InactivityTickTimer timer;

    private int warningSecond;

    public InactivityTimer(InactivityListener listener) {
        this.durationSeconds = 13;
        // The constructor builds a timer but does not start it, so nothing counts down until reset
        // is first called.
        this.timer = new InactivityTickTimer(((long) (1000 * this.durationSeconds)));
        this.warningSecond = 3;
        this.listener = listener;
        this.running = false;
    }

    public final void reset() {
        if (this.timer != null) {
            this.timer.cancel();
            // A CountDownTimer is not restarted after cancel here; each reset builds a fresh one
            // so the full 13 seconds begin again.
            this.timer = new InactivityTickTimer(((long) (this.durationSeconds * 1000)));
            this.timer.start();
            this.running = true;
        }
    }

    public final void stop() {
        if (this.timer != null) {
            this.running = false;
            this.timer.cancel();
        }
    }

    private final class InactivityTickTimer extends CountDownTimer {

        InactivityTickTimer(long millisInFuture) {
            super(millisInFuture, 1000);

        }

        public final void onTick(long millisUntilFinished) {


            if (InactivityTimer.this.listener != null) {
                // Integer division truncates before the cast, so 3999 ms left counts as 3 seconds
                // and fires the warning on that tick.
                int secondsLeft = Math.round(((float) (millisUntilFinished / 1000)));
                if (InactivityTimer.this.warningSecond == secondsLeft) {
                    InactivityTimer.this.listener.onWarning();
                }
            }

        }

        public final void onFinish() {

            if (InactivityTimer.this.listener != null) {
                // running is cleared here only when a listener is present.
                InactivityTimer.this.running = false;
                InactivityTimer.this.listener.onTimeout();

            }
        }
    }

    public interface InactivityListener {
        void onWarning();

        void onTimeout();
    }
}
