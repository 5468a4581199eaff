/*
 * Two callbacks, both invoked by GameBoard: one for a reported result, one for each outgoing move.
 */
package com.melratec.dooz12;

/**
 * What GameBoard tells its screen: the end of a game, and each local move to send to a peer.
 */
public interface GameEventListener {

    void showGameResult(boolean tie, String colorName);

    void sendMove(GameMessage move);
}
