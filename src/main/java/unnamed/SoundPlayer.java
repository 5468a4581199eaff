/*
 * Two ways to play: play fires a one-shot sound on a fresh MediaPlayer that frees itself at the
 * end, while start keeps a single looping MediaPlayer in loopPlayer that stop frees. Every call
 * reads the stored setting first, so a change made through SettingsStore applies to the next
 * sound.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the R.raw effects while sound is on. The on/off choice is kept in SettingsStore under
 * soundEnabledKey and is on until the player turns it off.
 */
public final class SoundPlayer {
    private final Context context;
    private final SettingsStore settingsStore;
    /**
     * The sound started by start, looping until stop.
     */
    private MediaPlayer loopPlayer;

    public SoundPlayer(Context context, SettingsStore settingsStore) {
        this.context = context;
        this.settingsStore = settingsStore;
    }

    public final boolean isEnabled() {
        return settingsStore.getBoolean2(SettingsStore.soundEnabledKey, true);
    }

    /**
     * Turning sound off also stops a looping sound.
     */
    public final void setEnabled(boolean enabled) {
        settingsStore.putBoolean2(SettingsStore.soundEnabledKey, enabled);
        if (!enabled) {
            stop();
        }
    }

    /**
     * Plays the sound once; each call gets its own player, released when the sound ends. A sound
     * that cannot be loaded is skipped.
     */
    public final void play(int rawRes) {
        if (!isEnabled()) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing in the completion callback frees the player once the sound ends; no
                // field holds it, so nothing else could release it.
                mp.release();
            }
        });
        player.start();
    }

    /**
     * Loops the sound until stop; a sound already looping is stopped first.
     */
    public final void start(int rawRes) {
        // Stopping before the setting check means a call made with sound off still ends a loop
        // already running.
        stop();
        if (!isEnabled()) {
            return;
        }
        loopPlayer = MediaPlayer.create(context, rawRes);
        if (loopPlayer != null) {
            loopPlayer.setLooping(true);
            loopPlayer.start();
        }
    }

    public final void stop() {
        if (loopPlayer != null) {
            loopPlayer.stop();
            loopPlayer.release();
            // Clearing the field makes a second stop do nothing; a released MediaPlayer cannot be
            // used again.
            loopPlayer = null;
        }
    }
}
