/*
 * The constructor copies the static players, builds the presenters on the grid and registers on
 * EventBus, and stop undoes both. After stop, acceptCell, applyMove and onEvent do nothing. Taps
 * come in through acceptCell and applyMove, and engine messages go out through onMessage. A
 * pending ChatStatus that arrives after game over becomes the result.
 */
package com.melratec.dooz12;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.melratec.dooz12.view.BoardPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.CellPosition;
import unnamed.ChatStatus;
import unnamed.Color;
import unnamed.ColorSwitcher;
import unnamed.GamePresenter;
import unnamed.GameResult;
import unnamed.MatchState;
import unnamed.MessageListener;
import unnamed.Piece;

/**
 * MainActivity's game: today's GamePresenter and BoardPresenter, built as GameActivity builds
 * them, on the board view it hands in. The end text that the board posts is turned into
 * showGameResult, and each local move into sendMove.
 */
public class GameBoard implements BoardPresenter.CellValidator, MessageListener {
    /**
     * Both must be set before a GameBoard is built, because the instance fields below read them at
     * construction; later assignments do not reach a running board.
     */
    public static Player firstPlayer;
    public static Player secondPlayer;

    private final GameEventListener listener;
    private final Player first = firstPlayer, second = secondPlayer;
    private GamePresenter engine;
    private Color startColor;

    public GameBoard(View view, Context context, ImageView tempView, GameEventListener listener, Boolean flag) {
        this.listener = listener;
        GridLayout grid = (GridLayout) view.findViewById(R.id.grid);
        grid.setBackgroundResource(R.drawable.board);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        BoardPresenter board = new BoardPresenter(view, this, metrics.widthPixels, metrics.heightPixels);
        // The side flagged first opens, and if neither is flagged, first's color is used; e.g.
        // second flagged first and playing Blue gives BLUE.
        startColor = (second.isFirst() ? second : first).getColor().toColor();
        // The clock is passed in seconds, so 5 minutes become 300; the board presenter fills two
        // of the engine's parameters.
        engine = new GamePresenter(context, new Piece[]{first.toPiece(), second.toPiece()}, startColor, board, board, first.getMinutes() * 60);
        engine.setMoveListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * A peer's move, tapped as its piece type taps.
     */
    public void applyMove(CellPosition move, PlayerType type, PieceColor side) {
        if (engine != null && move != null)
            engine.onTap(move, type.getPieceType());
    }

    /**
     * A new round, begun by the other side this time.
     */
    public void restart() {
        startColor = ColorSwitcher.opposite(startColor);
        engine.startNewRound(startColor);
    }

    public void stop() {
        if (engine == null)
            return;
        // The early return above makes a second stop harmless, so the bus never sees a double
        // unregister.
        EventBus.getDefault().unregister(this);
        engine.release();
        engine = null;
    }

    @Override
    public boolean acceptCell(int cell) {
        // A local tap is cell type 1 with piece type 0, LOCAL's code; the engine's answer decides
        // whether the board takes the cell.
        return engine != null && engine.onTap(new CellPosition(1, cell), 0);
    }

    @Override
    public void onMessage(String message) {
        listener.sendMove(new GameMessage(new Gson().fromJson(message, MatchState.class)));
    }

    @Subscribe
    public void onEvent(ChatStatus status) {
        if (engine == null || !status.isPending() || !engine.isGameOver())
            return;
        Color firstColor = first.getColor().toColor();
        boolean tie = engine.isFinished(GameResult.DRAW, Color.NOTHING);
        // When neither check holds, the second player's name is passed, so a tie names second;
        // e.g. tie true and firstWon false gives second.getName().
        boolean firstWon = engine.isFinished(GameResult.WIN, firstColor) || engine.isFinished(GameResult.TIME_FINISHED, firstColor);
        listener.showGameResult(tie, (firstWon ? first : second).getName());
    }
}
