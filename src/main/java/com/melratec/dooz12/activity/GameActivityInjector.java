/*
 * Stores the given GameEngine in GameActivity's package-visible gameController field, overwriting
 * any earlier value.
 */
package com.melratec.dooz12.activity;

import unnamed.GameEngine;

public final class GameActivityInjector {
    public static void injectGameEngine(GameActivity injectionTarget, GameEngine gameController) {
        injectionTarget.gameController = gameController;
    }
}
