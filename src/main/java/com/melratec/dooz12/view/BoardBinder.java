/*
 * Hands a BoardPresenter its SoundPlayer by writing the presenter's package-private field
 * directly.
 */
package com.melratec.dooz12.view;

import unnamed.SoundPlayer;

public final class BoardBinder {
    public static void bindSoundPlayer(BoardPresenter boardPresenter, SoundPlayer soundPlayer) {
        boardPresenter.soundPlayer = soundPlayer;
    }
}
