/*
 * Connects a two-player board game's model, a Board plus a PlayerSlots pair, to a BoardView and to
 * optional move and match listeners. Taps enter through onTap, which classifies them, has
 * applyMove build and apply a MatchState, and then updates turns, pending removals, the view and
 * any online match listener. Before each move that applyMove builds, the slot state is pushed onto
 * the PlayerSlots history, so a rejected move or an undo can pop it back. When the active piece is
 * a SearchNode, attachAgent starts its search with this presenter as listener, and notifyDetach
 * cancels it before a timeout, a new round or release. View calls are guarded by isViewActive, so
 * they run only while canPost is true and a view is attached.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.melratec.dooz12.R;
import com.melratec.dooz12.view.BoardView;
import com.melratec.dooz12.view.Completion;
import com.melratec.dooz12.view.PlayerTimeView;

import java.util.ArrayList;
import java.util.List;

public class GamePresenter implements GameEventListener {

    /**
     * Gates view updates through isViewActive and agent starts in attachAgent.
     */
    protected boolean canPost = true;
    /**
     * Receives the text form of each applied move made while the moving slot's piece type is 0.
     */
    private MessageListener moveListener;
    /**
     * Its presence, together with PlayerSlots.isOnlineGame, makes isOnlineMatch true and turns on
     * the online callbacks.
     */
    MatchListener matchListener;
    BoardView view;
    private Context context;
    /**
     * Board model that applies moves, answers rule questions and holds the result and winner the
     * other methods read.
     */
    protected Board gameState;
    protected PlayerSlots playerSlots;
    private String gameTitle = "Game";
    /**
     * Cached from gameState after each applied move in onTap; the other methods read the result
     * straight from the board.
     */
    private GameResult result = GameResult.GAME_IS_NOT_FINISHED;


    /**
     * Builds a fresh board, creates both slots with clocks wired to a timeout listener, pushes the
     * first history entry, shows both players when a view is active, and starts the agent if the
     * starting piece searches.
     */
    public GamePresenter(Context context,
                         Piece[] pieces,
                         Color startingColor,
                         BoardView view,
                         PlayerTimeView clockView,
                         int initSeconds) {
        this.context = context;
        this.view = view;
        gameState = new Board(true);
        // On a clock timeout the running search is cancelled first, then the board records which
        // colour ran out, and postEndGame reports the result.
        PlayerClock.TimeoutListener listener = timedOutColor -> {
            notifyDetach();
            gameState.setTimeFinished(timedOutColor);
            postEndGame();
        };
        playerSlots = new PlayerSlots(pieces, startingColor, initSeconds, clockView, listener);
        // Seeds the history so the first restoreState has the starting slot state to return to.
        playerSlots.saveState();
        if (isViewActive()) {
            // Slot 0 is always passed as this side's player and slot 1 as the opponent, whichever
            // colour starts.
            PlayerInfo myPlayer = playerSlots.getSlotFor(gameState);
            PlayerInfo opponent = playerSlots.getOpponentSlot(gameState);

            this.view.setPlayers(myPlayer, opponent);
            this.view.setActivePlayer(playerSlots.activeColor());
        }
        attachAgent();
    }

    /**
     * Copies the board and duplicates the slots, but sets no view, context or listeners, so
     * isViewActive is false on the copy and no view calls run.
     */
    protected GamePresenter(GamePresenter presenter) {
        gameState = presenter.gameState.copy();
        playerSlots = presenter.playerSlots != null ? presenter.playerSlots.duplicate() : null;
        // Starts the copy's own history with its current slot state.
        playerSlots.saveState();
    }


    private boolean isViewActive() {
        return canPost && view != null;
    }


    /**
     * Starts a search only when the active slot's piece is a SearchNode; other pieces wait for
     * taps.
     */
    private void attachAgent() {
        if (canPost) {
            Piece pieceInTurn = playerSlots.currentPiece();
            if (pieceInTurn instanceof SearchNode)
                ((SearchNode) pieceInTurn).startSearch(this);
        }
    }

    /**
     * waitingColor is the waiting slot's colour. If that player cannot move, the turn stays with
     * the current player.
     */
    private void finishTurn() {
        if (gameState.canMove(playerSlots.waitingColor())) {
            playerSlots.swapTurns();
            if (isViewActive()) {
                // swapTurns goes through setReady, which also starts the newly ready slot's clock
                // and stops the other one.
                view.setActivePlayer(playerSlots.activeColor());
            }
        }
    }

    /**
     * Builds a MatchState for the current phase: the target to OUTSIDE for a pending removal, FREE
     * to the target while placing, the selected cell to the target while moving. Returns 7 when no
     * move can be built, otherwise the board's status, where 0 means applied.
     */
    private int applyMove(CellPosition target) {
        MatchState move = null;
        Color currentColor = playerSlots.activeColor();
        // A pending removal comes first: the tapped cell is the source, and the move is recorded
        // under the waiting colour, the owner of the piece being taken off.
        if (playerSlots.pendingRemovals() > 0) {
            CellPosition outside = new CellPosition(CellPosition.OUTSIDE, 0);
            move = new MatchState(target, outside, playerSlots.waitingColor());
        } else if (gameState.getMoveType(currentColor) == MoveType.INSERT) {
            CellPosition from = new CellPosition(CellPosition.FREE, 0);
            move = new MatchState(from, target, currentColor);
        } else {
            Integer selection = playerSlots.pendingSelection();
            // A slide needs a cell selected by an earlier tap that lies inside the board.
            if (selection != null && !BoardGeometry.isOutOfBounds(selection)) {
                boolean onNormalOrThreeMove = gameState.getMoveType(currentColor) == MoveType.MOVE_NORMAL ||
                        gameState.getMoveType(currentColor) == MoveType.MOVE_THREE;
                if (onNormalOrThreeMove) {
                    int selected = selection;
                    int destination = target.getIndex();
                    // Only the four orthogonal neighbours of the selection count as a normal step;
                    // under MOVE_THREE any destination is passed on and the board decides.
                    // Example: with a selection s, a tap on getRight(s) builds a move, while a tap
                    // on a distant cell builds one only under MOVE_THREE.
                    boolean moveToNextStep = BoardGeometry.getLeft(selected) == destination ||
                            BoardGeometry.getRight(selected) == destination ||
                            BoardGeometry.getAbove(selected) == destination ||
                            BoardGeometry.getBelow(selected) == destination;
                    if (moveToNextStep || gameState.getMoveType(currentColor) == MoveType.MOVE_THREE) {
                        CellPosition from = new CellPosition(CellPosition.BOARD, selection);
                        move = new MatchState(from, target, currentColor);
                    }
                }
            }
        }
        if (move == null) {
            new StringBuilder("move is null, active color is ").append(playerSlots.activeColor().toString())
                    .append(", cellPosition is ").append(target);
            return 7;
        }
        // The snapshot is pushed before the board changes, so a nonzero status can pop it straight
        // back below.
        playerSlots.saveState();
        int status = gameState.applyMove(move);
        if (status == 0) {
            if (isViewActive()) {
                // The view is updated by move kind: a placement, a slide, or the removal of a
                // board piece; a free-to-outside move has no view call.
                if (move.isFreeToBoard())
                    view.placePiece(move.getTo().getIndex(), move.getColor());
                else if (move.isBoardToBoard())
                    view.movePiece(move.getFrom().getIndex(), move.getTo().getIndex(), move.getColor());
                else if (move.isBoardOrFreeToOutside() && move.getFrom().getType() == CellPosition.BOARD)
                    view.removePiece(move.getFrom().getIndex(), move.getColor());
            }
            // The turn has not swapped yet, so this checks the mover's piece type.
            if (moveListener != null && playerSlots.activePieceType() == 0) {
                moveListener.onMessage(move.toString());
            }
        } else {
            // Pops the snapshot pushed above, so slots and history are as they were before the
            // call.
            playerSlots.restoreState();
        }
        return status;
    }


    /**
     * A tap counts only when pieceType equals the ready piece's type; any other tap falls to case
     * 0. Interaction codes, in priority order: 3 is a pending removal, 2 is a placement or a move
     * to an already selected piece's target, and 1 is selecting an own piece.
     */
    @Override
    public final boolean onTap(CellPosition cellPosition, int pieceType) {
        int interaction = 0;
        // Once the game is over every tap is rejected and the turn highlight is cleared.
        if (gameState.isGameOver()) {
            cancelSelection();
            return false;
        }
        // A tap whose pieceType differs from the active piece's type keeps interaction at 0;
        // activePieceType gives -1 when no slot is ready.
        if (pieceType == playerSlots.activePieceType()) {
            boolean isPieceOwned = gameState.getPieceAt(cellPosition) != null &&
                    gameState.getPieceAt(cellPosition).getColor() == playerSlots.activeColor();
            if (playerSlots.pendingRemovals() > 0)
                interaction = 3;
            else if (gameState.getMoveType(playerSlots.activeColor()) == MoveType.INSERT)
                interaction = 2;
            else if (isPieceOwned)
                interaction = 1;
            else if (playerSlots.pendingSelection() != null)
                interaction = 2;
        }
        switch (interaction) {
            case 0:
                cancelSelection();
                return false;
            case 1:
                // Only pieces the board calls movable can be selected; the view then marks the
                // piece and its possible targets.
                if (gameState.isMovable(playerSlots.activeColor(), cellPosition)) {
                    playerSlots.setSelection(cellPosition.getIndex());
                    if (isViewActive()) {
                        view.selectCell(cellPosition.getIndex(),
                                gameState.getMoveTargets(playerSlots.activeColor(), cellPosition.getIndex()));
                        view.updatePlayers(playerSlots.getSlotByTurn(gameState, true), playerSlots.getSlotByTurn(gameState, false));
                    }
                    return true;
                } else {
                    // On an own piece that cannot move, the agent is restarted if it holds the
                    // turn and the turn highlight is cleared.
                    attachAgent();
                    cancelSelection();
                    return false;
                }
            case 2:
                int status = applyMove(cellPosition);
                if (status == 0) {
                    // The selection is cleared before any turn swap, so it is the mover's slot
                    // that gets cleared.
                    playerSlots.setSelection(null);
                    result = gameState.getResult();
                    if (result == GameResult.GAME_IS_NOT_FINISHED) {
                        // A line through the target cell grants one removal and keeps the turn;
                        // only the first line found is animated, and the opponent's removable
                        // cells are highlighted.
                        List<Line> lines = gameState.getMillsThrough(cellPosition, playerSlots.activeColor());
                        if (lines.size() > 0) {
                            playerSlots.setPending(1);
                            if (isViewActive()) {
                                Line line = lines.get(0);
                                view.playDooz(line.getFirst(), line.getThird(), line.getSecond());
                                view.highlightCells(gameState.getRemovableIndices(playerSlots.waitingColor()));
                            }
                        } else
                            finishTurn();
                    }
                    if (isViewActive())
                        view.updatePlayers(playerSlots.getSlotByTurn(gameState, true), playerSlots.getSlotByTurn(gameState, false));
                    // Order matters: the match listener receives the move, then end-of-game
                    // handling runs, then the next agent is started if it holds the turn.
                    advanceAfterMove();
                    postEndGame();
                    attachAgent();
                    return true;
                } else {
                    cancelSelection();
                    return false;
                }
            case 3:
                int removeStatus = applyMove(cellPosition);
                if (removeStatus == 0) {
                    result = gameState.getResult();
                    // Setting 0 rather than decrementing means one removal ends the pending state,
                    // even when several lines formed at once.
                    playerSlots.setPending(0);
                    if (result == GameResult.GAME_IS_NOT_FINISHED && playerSlots.pendingRemovals() <= 0) {
                        finishTurn();
                    }
                    if (isViewActive())
                        view.updatePlayers(playerSlots.getSlotByTurn(gameState, true), playerSlots.getSlotByTurn(gameState, false));
                    advanceAfterMove();
                    postEndGame();
                    attachAgent();
                    return true;
                } else {
                    cancelSelection();
                    // Status 11 from the board also shows the removal warning; any other failure
                    // only clears the highlight.
                    if (isViewActive() && removeStatus == 11) {
                        view.showRemoveWarning();
                    }
                    return false;
                }
            default:
                attachAgent();
                return false;
        }
    }

    /**
     * True in an online match with a view when slot 0's coin state is 3; the coin tap handler and
     * the coin hints check it before acting.
     */
    final boolean isAgentTurn() {
        return isOnlineMatch() && isViewActive() && playerSlots.firstSlot().getCoins().getState() == 3;
    }

    /**
     * Clears the turn highlight of whichever slot holds a type 0 piece, trying the active slot
     * first.
     */
    private void cancelSelection() {
        if (isViewActive()) {
            Piece piece = playerSlots.findLocalPiece();
            if (piece != null)
                view.clearPlayerTurn(piece.getColor());
        }
    }

    /**
     * A move where isBoardOrFreeToOutside is true is credited to the opposite colour. The
     * listener is told only when that colour belongs to slot 0.
     */
    private void advanceAfterMove() {
        MatchState lastMove = gameState.peekLastMove();
        Color color = lastMove.getColor();
        if (lastMove.isBoardOrFreeToOutside()) {
            // A removal is recorded under the colour that lost the piece, so flipping it credits
            // the player who removed it.
            color = ColorSwitcher.opposite(color);
        }
        // Example: slot 0 removes a slot 1 piece; lastMove carries slot 1's colour, which flips to
        // slot 0's, so onMove fires.
        if (isOnlineMatch() && playerSlots.isActive(color)) {
            matchListener.onMove(playerSlots.firstSlot(), playerSlots.secondSlot(), gameState, lastMove);
        }
    }

    private boolean isOnlineMatch() {
        // Needs both a match listener and the BasicPiece against StrongPiece slot layout.
        return matchListener != null && playerSlots.isOnlineGame();
    }

    @Override
    public final void setClock(Color color, int seconds) {
        // Ignored when the presenter holds no slots.
        if (playerSlots != null)
            playerSlots.setClock(color, seconds);
    }

    public final void pauseMatch() {
        if (matchListener != null) {
            matchListener.pause();
        }
    }


    /**
     * The board stores the opposite of winnerColor as its loser.
     */
    @Override
    public final void onGameEnd(GameResult gameResult, Color winnerColor) {
        gameState.restoreResult(gameResult, ColorSwitcher.opposite(winnerColor));
        // Stops each slot's clock and adds a win for the winning colour before the final coins are
        // shown.
        playerSlots.updateAll(gameState);
        showFinalCoins(gameState.getWinner());
    }


    /**
     * Rebuilds the board from a transferred game: every free, placed and removed piece becomes a
     * position and colour pair for loadPosition, and then both slots take their data from the
     * game.
     */
    @Override
    public final void onRestore(GameDto game) {
        GameBoardDto board = game.getBoard();
        List<Pair<CellPosition, Color>> positions = new ArrayList<>();
        for (Color color : board.getFreeCells()) {
            CellPosition position = new CellPosition(CellPosition.FREE, 0);
            positions.add(new Pair<>(position, color));
        }
        for (CellDto placed : board.getInCells()) {
            CellPosition position = new CellPosition(CellPosition.BOARD, placed.getIndex());
            positions.add(new Pair<>(position, placed.getColor()));
        }
        for (Color color : board.getOutCells()) {
            CellPosition position = new CellPosition(CellPosition.OUTSIDE, 0);
            positions.add(new Pair<>(position, color));
        }
        gameState.loadPosition(positions);
        // Slot 0 is restored from the local player's data and slot 1 from the opponent's.
        playerSlots.restoreBoard(game.getMe(), game.getOpponent());
        if (isViewActive()) {
            view.hideLoading();
            view.fadeBoard();
            view.refreshBoard(playerSlots.getSlotFor(gameState), playerSlots.getOpponentSlot(gameState),
                    gameState.toPositionList());
            view.setChatListener(v -> {
                if (isViewActive())
                    view.showChatDialog();
            });
            view.setActivePlayer(playerSlots.activeColor());

            if (isOnlineMatch()) {
                view.finishCoinHint();
                // While coins can be collected, a coin tap adds one coin to slot 0, resets its
                // coin state, refreshes the view and tells the match listener.
                view.setCoinClickListener(v -> {
                    if (isGameOver()) {
                        if (isViewActive())
                            view.clearPlayerTurn(playerSlots.activePlayerColor());
                    } else {
                        if (isAgentTurn()) {
                            playerSlots.firstSlot().addCoins(1);
                            playerSlots.firstSlot().getCoins().reset();
                            view.hideCoinHint();
                            view.collectCoins();
                            view.updatePlayerCoins(playerSlots.firstSlot().getCoins());
                            matchListener.onCoinCollected();
                        }
                    }
                });
                view.updatePlayerCoins(playerSlots.firstSlot().getCoins());
                if (isAgentTurn())
                    view.showCoinHint();
            }
        }

        // Clocks start only after the restore, so the ready slot's clock runs from the restored
        // seconds.
        playerSlots.startReadyClock();
    }

    @Override
    public final boolean isFinished(GameResult gameResult, Color winnerColor) {
        // True only when both the result and the winner colour match what the board already holds.
        return gameResult == gameState.getResult() && winnerColor == gameState.getWinner();
    }

    /**
     * GAME_IS_NOT_FINISHED shares the timeout text. Which timeout text appears depends on whether
     * slot 0 owns the board's winning colour.
     */
    @Override
    public final void onGameOver(UpdateResourceDto updateResourceDto) {
        if (isViewActive()) {
            view.hideLoading();
            // The text is chosen by whether slot 0's colour equals the board's winner, then
            // replaced by the draw text for a draw.
            String resultText = resultText(gameState.getWinner());
            if (gameState.getResult() == GameResult.DRAW) {
                resultText = context.getString(R.string.game_draw);
            }
            StringBuilder msg = (new StringBuilder(resultText));
            msg.append(System.getProperty("line.separator"));
            msg.append(System.getProperty("line.separator"));
            String type = "";
            // DISCONNECTED and RESIGN share the opponent-resigned text; WIN and DRAW add no extra
            // section.
            switch (gameState.getResult()) {
                case WIN:
                case DRAW:
                    type = "";
                    break;

                case DISCONNECTED:
                case RESIGN:
                    type = context.getString(R.string.opponent_resign);
                    break;
                case GAME_IS_NOT_FINISHED:
                case TIME_FINISHED:
                    if (playerSlots.isActive(gameState.getWinner())) {
                        type = context.getString(R.string.time_out_opponent_loose);
                    } else {
                        type = context.getString(R.string.time_out_you_loose);
                    }
                    break;
            }
            // Each section that is present ends with a blank line except the final score line.
            // Example: a win granting 5 coins and 0 score yields the result text, a blank line,
            // the coin line and a blank line.
            if (!TextUtils.isEmpty(type)) {
                msg.append(type);
                msg.append(System.getProperty("line.separator"));
                msg.append(System.getProperty("line.separator"));
            }
            if (updateResourceDto.getGrantedCoin() > 0) {
                msg.append(context.getString(R.string.granted_coin, updateResourceDto.getGrantedCoin()));
                msg.append(System.getProperty("line.separator"));
                msg.append(System.getProperty("line.separator"));
            }
            if (updateResourceDto.getGrantedXp() > 0) {
                msg.append(context.getString(R.string.granted_score, updateResourceDto.getGrantedXp()));
                msg.append(System.getProperty("line.separator"));
            }
            view.sendText(msg.toString());
        }
    }

    /**
     * Slot 0's coins are replaced before anything else reads them. A WIN is reported only here,
     * and only when slot 0 owns the winning colour.
     */
    @Override
    public final void onScoreUpdate(CoinSavedGameDto state) {
        playerSlots.firstSlot().setCoins(state);
        if (gameState.isGameOver()) {
            Color winner = gameState.getWinner();
            if (gameState.getResult() == GameResult.WIN) {
                if (playerSlots.isActive(winner)) {
                    GameDto winReq = new GameDto(playerSlots.firstSlot().snapshotFor(gameState),
                            playerSlots.secondSlot().snapshotFor(gameState),
                            gameState.snapshot());
                    matchListener.onGameFinished(winReq, gameState.getResult(), winner);
                }
            }
        } else if (playerSlots.firstSlot().getPendingCount() > 0) {
            // isActive checks whether slot 0 owns the active colour, so the award appears only on
            // this side's turn.
            boolean activeTurn = playerSlots.isActive(playerSlots.activeColor());
            if (activeTurn) {
                view.showCoinAward(context.getString(R.string.number_with_score, playerSlots.firstSlot().getLevelValue()));
            }
            if (activeTurn) {
                // When the coin animation ends, the coin hint appears if coins can be collected.
                view.animateCoinState(playerSlots.currentSlot().getCoins(), new Completion() {
                    @Override
                    public void onDone() {
                        if (isAgentTurn()) {
                            view.showCoinHint();
                        }
                    }
                });
            }
        } else if (playerSlots.firstSlot().getPendingCount() == 0) {
            view.updatePlayerCoins(state);
        }
    }

    /**
     * Shows the text as the local chat line and sends it through the match listener.
     */
    public final void showMessage(String message) {
        if (isViewActive()) {
            view.dismissChatDialog();

            view.setMyChatMessage(message);
            matchListener.sendChat(message);
        }
    }

    @Override
    public final void onStatus(String status) {
        if (isViewActive()) {
            view.setOpponentChatMessage(status);
        }
    }


    /**
     * Runs only once the game is over and a view is attached. In bot-versus-human play, non-WIN
     * results are sent from here, except a timeout where slot 0 does not own the winning colour.
     * WIN results go through onScoreUpdate.
     */
    private void postEndGame() {
        new StringBuilder("endGameReceived: canPost is ").append(isViewActive());
        if (gameState.isGameOver() && isViewActive()) {
            // Stops the clocks and counts the win before the slots are redrawn.
            playerSlots.updateAll(gameState);
            Color currentColor = gameState.getWinner();
            view.updatePlayers(playerSlots.getSlotFor(gameState), playerSlots.getOpponentSlot(gameState));
            if (isOnlineMatch()) {
                showFinalCoins(currentColor);
                if (gameState.getResult() != GameResult.WIN) {
                    if (isTimeFinished() && !playerSlots.isActive(currentColor))
                        return;
                    GameDto winReq = new GameDto(playerSlots.firstSlot().snapshotFor(gameState),
                            playerSlots.secondSlot().snapshotFor(gameState),
                            gameState.snapshot());
                    matchListener.onGameFinished(winReq, gameState.getResult(), currentColor);
                }
            } else {
                String resultText = resultText(currentColor);
                if (gameState.getResult() == GameResult.DRAW) {
                    resultText = context.getString(R.string.game_draw);
                }
                view.sendText(resultText);
            }
        }
    }

    private boolean isTimeFinished() {
        return gameState.getResult() == GameResult.TIME_FINISHED;
    }

    /**
     * Acts only when slot 0 owns currentColor: it removes that colour's pieces from the view and
     * adds their count to slot 0's saved coins once for each score point.
     */
    private void showFinalCoins(Color currentColor) {
        view.postFinishEvent();
        if (playerSlots.isActive(currentColor)) {
            List<Integer> finalPositions = gameState.getPositionsOf(currentColor);
            if (finalPositions.size() > 0) {
                view.removeCells(finalPositions);
                int coin = playerSlots.firstSlot().getCoins().getSavedCount();
                // Example: with score 2, 3 pieces left and 10 saved coins, 3 is added twice,
                // reporting 13 and then 16, and only the last award call is marked final. A score
                // of 0 or less adds nothing.
                for (int i = playerSlots.firstSlot().getScoreValue(); i > 0; i--) {
                    playerSlots.firstSlot().addCoins(finalPositions.size());
                    coin += finalPositions.size();
                    if (i == 1)
                        view.awardCoins(finalPositions, true, coin);
                    else
                        view.awardCoins(finalPositions, false, coin);
                }
            }
            view.showCoinSaved(context.getResources().getString(R.string.final_coin_count));
            view.animateCoinPlus(playerSlots.firstSlot().getCoins().getSavedCount(), 15);
        }
    }


    /**
     * Cancels any running search, clears the history and resets both slots so the initialColor
     * slot is ready, resets and redraws the board, then starts the agent if it moves first.
     */
    public final void startNewRound(Color initialColor) {
        notifyDetach();
        playerSlots.resetSlots(initialColor);
        gameState.setupNewGame();
        view.refreshBoard(playerSlots.getSlotFor(gameState), playerSlots.getOpponentSlot(gameState),
                gameState.toPositionList());
        view.setActivePlayer(playerSlots.activeColor());
        attachAgent();
    }

    /**
     * Cancels only the active slot's search; a searching piece in the waiting slot is left alone.
     */
    private void notifyDetach() {
        Piece pieceInTurn = playerSlots.currentPiece();
        if (pieceInTurn instanceof SearchNode)
            ((SearchNode) pieceInTurn).cancel();
    }

    /**
     * Slot state is popped only if the board accepted the undo, so the two histories stay in step.
     */
    public final boolean undoMove() {
        if (gameState.undo()) {
            playerSlots.restoreState();
            return true;
        }
        return false;
    }

    public final void setMoveListener(MessageListener listener) {
        moveListener = listener;
    }

    /**
     * A presenter without a board counts as finished.
     */
    public boolean isGameOver() {
        if (gameState != null)
            return gameState.isGameOver();
        return true;
    }

    public final void setMatchListener(MatchListener matchListener) {
        this.matchListener = matchListener;
    }

    /**
     * Stops animations, any running search and both clocks, clears the history, then drops the
     * view so later isViewActive checks fail.
     */
    public final void release() {
        if (view != null)
            view.cancelAnimations();
        notifyDetach();
        playerSlots.release();
        gameState.release();
        view = null;
    }

    /**
     * Compares the colour with slot 0's colour, not with the current turn; without a context it
     * returns an empty string.
     */
    private String resultText(Color color) {
        if (context == null)
            return "";
        if (playerSlots.activePlayerColor() == color)
            return context.getString(R.string.you_won);
        return context.getString(R.string.you_loose);
    }

}
