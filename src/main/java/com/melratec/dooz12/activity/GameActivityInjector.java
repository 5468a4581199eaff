package com.melratec.dooz12.activity;

import unnamed.GameController;

/**
 * Sets GameActivity's gameController field and keeps no state of its own.
 */
public final class GameActivityInjector {
    public static void injectGameEngine(GameActivity injectionTarget, GameController gameController) {
        injectionTarget.gameController = gameController;
    }
}
