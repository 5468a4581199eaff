/*
 * Board screen for one match. It reads the players, starting color, time and optional game data
 * that FirstActivity puts in the intent, and builds a GamePresenter with the BoardPresenter in two
 * roles. It picks a mode from the first player that is a MediumPiece or a StrongPiece: the first
 * relays moves as JSON over a Bluetooth link, and the second wires in an injected GameEngine and
 * restores the game from its data. With neither type, or with no extras, the board runs without a
 * link or controller. Leaving the screen during a controlled game ends it, and the engine and link
 * are released again on destroy.
 */
package com.melratec.dooz12.activity;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.bluetooth.BluetoothManager;
import com.melratec.dooz12.dialog.GameDialog;
import com.melratec.dooz12.view.BoardPresenter;

import java.io.Serializable;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AuthFailedEvent;
import unnamed.CellPosition;
import unnamed.Color;
import unnamed.ChatStatus;
import unnamed.ColorSwitcher;
import unnamed.GameDto;
import unnamed.GameEngine;
import unnamed.GamePresenter;
import unnamed.MatchState;
import unnamed.MessageListener;
import unnamed.MediumPiece;
import unnamed.Piece;
import unnamed.StrongPiece;
import unnamed.TopicSelectedEvent;
import unnamed.VisibleFlag;

public class GameActivity extends BaseActivity implements MessageListener, BoardPresenter.CellValidator {

    /**
     * Null when the intent had no extras, and again after releaseEngine.
     */
    GamePresenter engine;
    BluetoothManager bluetoothConnection;
    @Inject
    GameEngine gameController;
    /**
     * Set from VisibleFlag events and cleared on any ChatStatus. While it is set, back presses are
     * ignored.
     */
    private boolean inputLocked;
    private Color activeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        GridLayout gridLayout = (GridLayout) this.findViewById(R.id.grid);
        gridLayout.setBackgroundResource(R.drawable.board);

        // The screen width and height go to BoardPresenter.
        Pair<Integer, Integer> screenSize = getScreenSize();
        BoardPresenter boardPresenter = new BoardPresenter(gridLayout.getRootView(), GameActivity.this, screenSize.first, screenSize.second);
        boardPresenter.setFragmentManager(getSupportFragmentManager());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Piece[] players = new Piece[2];
            players[0] = extras.getParcelable("firstPlayer");
            players[1] = extras.getParcelable("secondPlayer");

            String sideString = extras.getString("activePlayer");
            // A missing or empty activePlayer falls back to BLUE. Any other value must be a Color
            // constant name, or valueOf throws.
            if (TextUtils.isEmpty(sideString)) {
                activeColor = Color.BLUE;
            } else {
                activeColor = Color.valueOf(sideString);
            }

            int time = extras.getInt("GAME_TIME_IN_SECOND");
            engine = new GamePresenter(
                    this,
                    players,
                    activeColor,
                    boardPresenter,
                    boardPresenter,
                    time);
            // The loop returns at the first player of either type, so the earlier array slot
            // decides when both slots qualify.
            for (Piece player : players) {
                if (player instanceof MediumPiece) {
                    bluetoothConnection = BluetoothManager.getInstance(this, new Handler() {
                        @Override
                        public final void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 0:
                                case 1:
                                    // The connection to the opponent was lost
                                    if (bluetoothConnection != null) {
                                        Toast.makeText(GameActivity.this, "ارتباط با حریف قطع شد", Toast.LENGTH_SHORT).show();
                                        bluetoothConnection.stop();
                                        bluetoothConnection = null;
                                    }
                                    break;
                                case 2:
                                    byte[] readBuf = (byte[]) msg.obj;
                                    // construct a string from the valid bytes in the buffer
                                    String readMessage = new String(readBuf, 0, msg.arg1);
                                    Gson serializer = new Gson();
                                    // The message is JSON for a MatchState. The sending side is
                                    // onMessage, which writes the engine's outgoing strings as
                                    // bytes over the same link.
                                    MatchState matchState = serializer.fromJson(readMessage, MatchState.class);
                                    // Invalid states are dropped, and so is a move read just
                                    // before the engine was released. The checks below are separate
                                    // ifs, so more than one can fire for a single message.
                                    if (engine != null && matchState.isValid()) {
                                        if (matchState.isBoardToBoard()) {
                                            engine.onTap(matchState.getFrom(), 2);
                                            engine.onTap(matchState.getTo(), 2);
                                        }

                                        if (matchState.isBoardOrFreeToOutside()) {
                                            engine.onTap(matchState.getFrom(), 2);
                                        }

                                        if (matchState.isFreeToBoard()) {
                                            engine.onTap(matchState.getTo(), 2);
                                        }
                                    }
                                    break;
                                case 3:
                                    break;
                            }
                        }
                    });
                    // The engine's outgoing messages reach onMessage, which writes them to the
                    // link.
                    engine.setMoveListener(this);
                    return;
                } else if (player instanceof StrongPiece) {
                    getApplicationContext();
                    // Injection happens only here, which is why gameController is null in the
                    // other modes.
                    DoozApplication.getAppComponent().inject(this);
                    Serializable gameInfo = extras.getSerializable("GAME_INFORMATION");
                    // Controller and presenter are wired both ways: the controller gets the
                    // presenter, and the presenter reports match events to the controller.
                    gameController.attachPresenter(engine);
                    engine.setMatchListener(gameController);
                    // A GameDto from showGame restores its state into the engine. Any other or
                    // missing value leaves the new game as built.
                    if (gameInfo instanceof GameDto) {
                        engine.onRestore((GameDto) gameInfo);
                    }
                    return;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        if (hasSession()) {
            gameController.resume();
        }
        super.onResume();
    }

    @Override
    public final boolean acceptCell(int cell) {
        if (engine != null) {
            // Returns false once the engine is gone, so board taps are refused after release.
            return engine.onTap(new CellPosition(1, cell), 0);
        }

        return false;
    }

    private Pair<Integer, Integer> getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        // API 13 and later use Display.getSize. Older versions fall back to getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            display.getSize(point);
            return new Pair<Integer, Integer>(point.x, point.y);
        }
        return new Pair<Integer, Integer>(display.getWidth(), display.getHeight());
    }

    @Override
    public final void onMessage(String message) {
        // Messages are dropped when no link is open, as outside Bluetooth mode or after the link
        // was lost.
        if (bluetoothConnection != null) {
            byte[] send = message.getBytes();
            bluetoothConnection.write(send);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing a controlled game also finishes the activity, so the screen cannot be returned
        // to once it leaves the foreground.
        if (hasSession()) {
            gameController.pause();
            finishGame();
        }
    }

    private void finishGame() {
        // Nulling gameController makes hasSession false, so a later onPause, onResume or
        // ChatStatus skips the controller.
        if (gameController != null) {
            gameController.detach();
            gameController.destroy();
            gameController = null;
        }

        releaseEngine();
        finish();
    }

    @Override
    public void onBackPressed() {
        if (inputLocked) {
            return;
        }

        // If the game is over, back leaves normally. Otherwise a confirmation dialog asks before
        // cancelling.
        if (engine != null && engine.isGameOver()) {
            super.onBackPressed();
        } else {
            GameDialog.newInstance(getString(R.string.cancel_game_question)).show(getSupportFragmentManager(), "dialog_cancel_game");
        }
    }

    @Subscribe
    public void onEvent(ChatStatus status) {
        inputLocked = false;
        // On accepted, a match still running is paused before the screen closes. On pending, the
        // controller is detached and a dialog with the status name is shown, which back cannot
        // dismiss.
        if (status.isAccepted()) {
            if (engine != null && !engine.isGameOver()) {
                engine.pauseMatch();
            }
            finishGame();
        } else if (status.isPending()) {
            if (hasSession()) {
                gameController.detach();
            }
            GameDialog dialog = GameDialog.newInstance(status.getName());
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "dialog_ended_game");
        } else if (status.isFailed() && engine != null) {
            // A failed status starts a new round, begun by the other color this time.
            activeColor = ColorSwitcher.opposite(activeColor);
            // Example: if the last round began with BLUE, the next begins with
            // ColorSwitcher.opposite(BLUE). The field keeps that color as the base for the round
            // after.
            engine.startNewRound(activeColor);
        }
    }

    private boolean hasSession() {
        return gameController != null;
    }

    @Override
    protected void onDestroy() {
        // releaseEngine checks each field for null, so running it here after finishGame already
        // did is harmless.
        releaseEngine();
        super.onDestroy();
    }

    /**
     * Releases the engine and closes a Bluetooth link, so the peer sees the link drop.
     */
    private void releaseEngine() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
        if (bluetoothConnection != null) {
            bluetoothConnection.stop();
            bluetoothConnection = null;
        }
    }

    @Subscribe
    public void onEvent(AuthFailedEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(TopicSelectedEvent event) {
        if (engine != null) {
            // The selected topic is passed to the engine to show, and is ignored once the engine
            // is released.
            engine.showMessage(event.getTopic());
        }
    }

    @Subscribe
    public void onEvent(VisibleFlag flag) {
        inputLocked = flag.isVisible();
    }
}
