/*
 * Holds one player's state for a game: piece, optional clock, ready flag, selected cell, pending
 * removal count, coin data and the values restored from a transferred game. setReady both marks
 * whose turn it is and starts or stops the clock, and markFinished turns later start, stop and set
 * calls on the clock into no-ops. toSlot turns the state into a PlayerInfo for display, and
 * snapshotFor turns it into a GamePlayerDto for sending.
 */
package unnamed;

import com.melratec.dooz12.view.PlayerTimeView;

public final class PlayerSlot {
    private PlayerClock timer;
    private Piece piece;
    /**
     * Board index of the piece chosen to move; null when nothing is selected.
     */
    private Integer selectedCell = null;
    /**
     * True for the slot whose turn it is.
     */
    private boolean ready;
    /**
     * Once true, hasTimer is false, so clock start, stop and set calls are skipped.
     */
    private boolean finished;
    /**
     * Removals still owed after forming a line; it drives the status text and is sent in
     * snapshots.
     */
    private int pendingCount = 0;
    private int winCount = 0;
    private CoinSavedGameDto coinsInfo;
    private ProfileInfo lastInfo;
    private String label;
    /**
     * Set only by restoreFrom; the presenter repeats the end-of-game coin award this many times.
     */
    private int score;
    /**
     * Set only by restoreFrom from the piece's coin value and shown in the coin award text.
     */
    private int level;

    /**
     * The slot of the starting colour becomes ready once its clock exists, so that clock starts at
     * once. No clock is created without a listener, a positive time and a view, and hasTimer then
     * stays false.
     */
    PlayerSlot(Piece piece,
               Color color,
               int initSecond,
               PlayerTimeView clockView,
               PlayerClock.TimeoutListener timeoutListener, String pn) {
        this.piece = piece;
        label = pn;
        if (timeoutListener != null && initSecond > 0 && clockView != null)
            timer = new PlayerClock(initSecond, piece.getColor(), clockView, timeoutListener);
        setReady(piece.hasColor(color));
    }

    /**
     * Used by copy, which fills in the remaining fields.
     */
    private PlayerSlot(Piece piece, boolean ready) {
        this.piece = piece;
        this.ready = ready;
    }

    /**
     * Ends the piece's turn and clears removal and selection state; the clock is reset but not
     * started here.
     */
    final void reset() {
        piece.onTurnEnd();
        pendingCount = 0;
        selectedCell = null;
        if (timer != null)
            timer.reset();
    }

    /**
     * The piece is copied, but the timer and the coin object are shared with the original.
     * winCount, lastInfo, score and level are not carried over.
     */
    final PlayerSlot copy() {
        PlayerSlot slot = new PlayerSlot(piece.copy(), ready);
        slot.pendingCount = pendingCount;
        slot.selectedCell = selectedCell;
        slot.timer = timer;
        slot.finished = finished;
        slot.coinsInfo = coinsInfo;
        slot.label = label;
        return slot;
    }

    /**
     * Chooses the status text in priority order: game over, no legal move, and then, for the ready
     * slot, pending removal, placement, or piece selection versus destination. A slot that is not
     * ready gets the same text as the last ready fallback.
     */
    final PlayerInfo toSlot(Board board, boolean hasChat) {
        String name = piece.getName();
        // A slot without a clock shows an empty time.
        String timeValue = timer == null ? "" : timer.formatTime();
        Color pieceColor = piece.getColor();
        int freeCount = board.countFreeCellsOf(piece.getColor());
        int outCount = board.countOutCellsOf(piece.getColor());
        String status;
        if (board.isGameOver()) {
            status = "\u0628\u0627\u0632\u06cc \u062a\u0645\u0627\u0645 \u0634\u062f";
        } else if (!board.canMove(piece.getColor())) {
            status = "\u062d\u0631\u06a9\u062a\u06cc \u0646\u062f\u0627\u0631\u06cc";
        } else if (ready) {
            if (pendingCount > 0) {
                status = "\u062d\u0630\u0641 \u06cc\u06a9 \u0645\u0647\u0631\u0647 \u062d\u0631\u06cc\u0641";
            } else if (board.getMoveType(piece.getColor()) == MoveType.INSERT) {
                status = "\u0627\u0646\u062a\u062e\u0627\u0628 \u0645\u062d\u0644 \u062c\u0627\u06cc\u06af\u0630\u0627\u0631\u06cc \u0645\u0647\u0631\u0647";
            } else if (board.getMoveType(piece.getColor()) == MoveType.MOVE_NORMAL ||
                    board.getMoveType(piece.getColor()) == MoveType.MOVE_THREE) {
                if (selectedCell == null)
                    status = "\u0627\u0646\u062a\u062e\u0627\u0628 \u06cc\u06a9 \u0645\u0647\u0631\u0647 \u0628\u0631\u0627\u06cc \u062d\u0631\u06a9\u062a";
                else
                    status = "\u0627\u0646\u062a\u062e\u0627\u0628 \u0645\u062d\u0644 \u062c\u0627\u06cc\u06af\u0630\u0627\u0631\u06cc \u0645\u0647\u0631\u0647";
            } else {
                status = "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u062d\u0631\u06cc\u0641";
            }
        } else {
            status = "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u062d\u0631\u06cc\u0641";
        }
        String pn = label;
        return new PlayerInfo(name, winCount, timeValue, pieceColor, freeCount, outCount, status, hasChat, pn);
    }

    /**
     * Stops the clock and counts one win each time the board reports this colour as the winner.
     */
    final void onBoardChanged(Board gameState) {
        updateTimer(false);
        if (gameState.hasWon(piece.getColor())) {
            winCount += 1;
        }
    }

    final boolean isReady() {
        return ready;
    }

    final Integer getSelectedCell() {
        return selectedCell;
    }

    final void setReady(boolean ready) {
        this.ready = ready;
        updateTimer(ready);
    }

    /**
     * Does nothing when there is no clock or the slot is finished.
     */
    private void updateTimer(boolean isRunning) {
        if (hasTimer()) {
            if (isRunning)
                timer.start();
            else
                timer.stop();
        }
    }

    final void setSelectedCell(Integer cell) {
        selectedCell = cell;
    }

    /**
     * Time is 0 without a clock; coin and profile data are passed on as they are held.
     */
    public final GamePlayerDto snapshotFor(Board gameState) {
        return new GamePlayerDto(coinsInfo, lastInfo,
                gameState.getMoveType(piece.getColor()),
                ready,
                piece.getColor(),
                timer == null ? 0 : timer.getSeconds(),
                pendingCount
        );
    }

    final void markFinished() {
        finished = true;
    }

    final void setTimerSeconds(int seconds) {
        if (hasTimer())
            timer.setSeconds(seconds);
    }

    private boolean hasTimer() {
        return timer != null && !finished;
    }

    /**
     * Releases the clock even when finished is set, unlike the other clock calls.
     */
    final void stopTimer() {
        if (timer != null)
            timer.release();
    }

    /**
     * Replaces the piece with one built from the transferred player name while keeping this slot's
     * colour, then takes the ready state, clock seconds, removal count, coins, profile, label,
     * score and level from the data.
     */
    public final void restoreFrom(int position, GamePlayerDto gamePlayerDto) {
        piece = PieceFactory.create(gamePlayerDto.getPlayerName(), position, piece.getColor());
        piece.updateFrom(gamePlayerDto);
        ready = gamePlayerDto.isActive();
        // finished is cleared before setTimerSeconds, so the restored seconds reach the clock.
        finished = false;
        setTimerSeconds(gamePlayerDto.time);
        selectedCell = null;
        pendingCount = gamePlayerDto.getRemoveCount();
        // Missing coin data becomes a fresh CoinSavedGameDto, so later getCoins and addCoins calls
        // find an object.
        if (gamePlayerDto.getCoinSaved() == null) {
            coinsInfo = new CoinSavedGameDto();
        } else {
            coinsInfo = gamePlayerDto.getCoinSaved();
        }
        lastInfo = gamePlayerDto.getPlayer();
        label = gamePlayerDto.getPiece().getName();
        score = gamePlayerDto.getPiece().getScore();
        level = gamePlayerDto.getPiece().getCoin();
    }

    public final void startTimer() {
        updateTimer(true);
    }

    public final CoinSavedGameDto getCoins() {
        return coinsInfo;
    }

    /**
     * Adds to the saved count of the coin object, which copies made by copy share, so they see the
     * change too.
     */
    public final void addCoins(int remove) {
        coinsInfo.setSavedCount(coinsInfo.getSavedCount() + remove);
    }

    /**
     * Replaces the reference; copies made earlier keep the old object.
     */
    public final void setCoins(CoinSavedGameDto state) {
        coinsInfo = state;
    }

    public final void setPiece(Piece piece2) {
        piece = piece2;
    }

    public final Piece getPiece() {
        return piece;
    }

    final void setPendingCount(int count) {
        pendingCount = count;
    }

    final int getPendingCount() {
        return pendingCount;
    }

    public final int getLevelValue() {
        return level;
    }

    public final int getScoreValue() {
        return score;
    }
}
