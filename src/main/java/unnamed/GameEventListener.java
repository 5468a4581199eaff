/*
 * Declares the callbacks a game driver receives: taps that report whether they took effect, clock
 * updates, restores, end-of-game results, status text and coin changes.
 */
package unnamed;

public interface GameEventListener {

    boolean onTap(CellPosition cellPosition, int pieceType);

    boolean isFinished(GameResult gameResult, Color winnerColor);

    void setClock(Color color, int seconds);

    void onGameOver(UpdateResourceDto updateResourceDto);

    void onGameEnd(GameResult gameResult, Color winnerColor);

    void onRestore(GameDto game);

    void onStatus(String status);

    void onScoreUpdate(CoinSavedGameDto state);
}
