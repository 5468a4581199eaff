/*
 * A pair of players carried between screens by Java serialization; the fields are final, but the
 * Player objects themselves can still change.
 */
package com.melratec.dooz12;

import java.io.Serializable;

/**
 * The two players of a game, handed to MainActivity as the "gamePlay" extra.
 */
public class GameConfig implements Serializable {
    private final Player firstPlayer;
    private final Player secondPlayer;

    public GameConfig(Player firstPlayer, Player secondPlayer) {
        this.firstPlayer = firstPlayer;
        this.secondPlayer = secondPlayer;
    }

    public Player getFirstPlayer() {
        return firstPlayer;
    }

    public Player getSecondPlayer() {
        return secondPlayer;
    }
}
