/*
 * Receives each move with both player slots and the board, plus pauses, coin pickups, the final
 * result with its winner, and outgoing chat.
 */
package unnamed;

/**
 * What a game on the board reports to the online match it belongs to.
 */
public interface MatchListener {
    void onMove(PlayerSlot me, PlayerSlot opponent, Board board, MatchState move);

    void pause();

    void onCoinCollected();

    void onGameFinished(GameDto game, GameResult result, Color winner);

    void sendChat(String message);
}
