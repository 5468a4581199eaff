/*
 * Drives an online match between the connection service, the game screen and the board. Outgoing
 * requests carry sendSeq and receiveSeq, which canPlace checks against each incoming message.
 * Incoming events are mostly posted to TaskRunner and reach the board only while isReady holds.
 * Searching goes startOnlineGame, showMove (store opponent, acknowledge), clearBoard (charge
 * coins, show game), and removeMove resumes a match the same way. A saved flag, set by clearBoard
 * and cleared by undo, pause or game over, makes attachView ask for an active game. resume and
 * detach start and stop the connection timers.
 */
package unnamed;

import android.app.Activity;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.mvp.model.GameView;
import com.melratec.dooz12.network.service.GameMessenger;

import org.greenrobot.eventbus.EventBus;

public final class MultiplayerGamePresenter implements GameView, SignalRConnector.OnIdleListener,
                                                       GameEngine, PurchasePresenter {
    /**
     * Package-private so GamePresenterInjector can write them; they are used without null checks.
     */
    GameMessenger         gameService;
    SettingsStore         preferences;
    ChatSession           session;
    AppLogger             logger;
    private GameContract                  view;
    /**
     * Opponent held from showMove or removeMove until clearBoard's posted task shows it and sets
     * the field back to null.
     */
    private GameDto                       opponent;
             /**
              * Set by attachPresenter; each use of board sits behind isReady, which also needs
              * timer.
              */
             private GameEventListener             board;
             /**
              * Created in a task posted by resume, stopped and nulled by detach, and reset by
              * onMessageReceived.
              */
             WarningCountdown              timer;
             /**
              * Replaced on each resume, reset by onIdle, and stopped by detach and by a Delivery
              * message in canPlace.
              */
             InactivityTimer               keepAlive;
             /**
              * Counters copied into every SequenceNumberDto: receiveSeq counts messages passed to
              * canPlace and sendSeq counts Delivery messages; attachView (with the saved flag) and
              * startOnlineGame reset both to zero.
              */
             int                           sendSeq;
             int                           receiveSeq;
             /**
              * True while an opponent search is outstanding, so pauseSearch knows to cancel it.
              */
             private boolean               pending;

    /**
     * Injection runs at construction, before attachView needs gameService and preferences.
     */
    public MultiplayerGamePresenter() {
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    public final void attachView(Activity activity, GameContract view) {
        this.view = view;
        gameService.connect(activity, this);
        // The flag is true from clearBoard until undo, pause or a game-over result clears it; the
        // counters then restart at zero and the server is asked whether that game is still active.
        if (preferences.getBoolean2(SettingsStore.availableGameKey, false)) {
            sendSeq = 0;
            receiveSeq = 0;
            view.onMove();
            SequenceNumberDto serverDto =
                    new SequenceNumberDto(SequenceNumberDto.MessageType.Request,
                            sendSeq, receiveSeq);
            gameService.sendIsActiveGameAvailable(serverDto);
        }
    }

    @Override
    public final void startOnlineGame() {
        // Checks run in order: session first, then coins. A match costs 15 coins, taken in
        // clearBoard, so with 14 coins the dialog shows and nothing is sent, while with 15 the
        // search starts.
        if (!session.isRefreshing()) {
            EventBus.getDefault().post(new AuthFailedEvent());
            return;
        }

        if (session.getCoins() < 15) {
            view.showCoinNeededDialog();
            return;
        }

        // pending is set before the request so clearBoard can tell this search's match from a
        // resumed one; view may be null after pauseSearch, so the dialog is optional.
        pending = true;
        if (view != null)
            view.showSearchDialog();
        sendSeq = 0;
        receiveSeq = 0;
        SequenceNumberDto serverDto = new SequenceNumberDto(SequenceNumberDto.MessageType.Request,
                sendSeq, receiveSeq);
        gameService.sendStartGame(serverDto);
    }

    @Override
    public final void destroy() {
        gameService.disconnect();
    }

    @Override
    public final void stopSearch() {
        gameService.sendDisconnect();
    }

    @Override
    public final void sendChat(String message) {
        gameService.sendChat(message);
    }

    @Override
    public final void onCoinCollected() {
        SequenceNumberDto serverDto =
                new SequenceNumberDto(
                        SequenceNumberDto.MessageType.Request, sendSeq, receiveSeq);
        gameService.sendCollectInGameCoin(serverDto);
    }

    @Override
    public final void cancelSearch() {
        // Clearing pending here means a clearBoard arriving later charges no coins.
        pending = false;
        SequenceNumberDto serverDto = new SequenceNumberDto(SequenceNumberDto.MessageType.Request,
                sendSeq, receiveSeq);
        gameService.sendCancelSearchForOpponent(serverDto);
    }

    @Override
    public final void pauseSearch() {
        // Dropping the view also sends clearBoard's posted task to the AuthFailedEvent branch
        // until attachView sets a view again.
        if (view != null) {
            view.dismissSearchDialog();
            view = null;
        }
        if (pending) {
            pending = false;
            cancelSearch();
        }
    }



    @Override
    public final void showMove(GameDto opponent) {
        // A null opponent aborts the match with AuthFailedEvent; otherwise the opponent is kept
        // for clearBoard and the server is acknowledged.
        if (opponent == null) {
            DoozLog.log("opponentFound");
            EventBus.getDefault().post(new AuthFailedEvent());
            return;
        }
        this.opponent = opponent;
        SequenceNumberDto serverDto =
                new SequenceNumberDto(SequenceNumberDto.MessageType.Request, sendSeq, receiveSeq);
        gameService.sendAckReceived(serverDto);
    }

    @Override
    public final synchronized void showBoard(final GamePlayerDto player1,
                                             final GamePlayerDto player2,
                                             final GameBoardDto boardDto, final MoveDto move) {
        // Work runs on TaskRunner, and without a ready board no acknowledgement is sent at all.
        // Example: from -1, to 5 taps cell 5; from 2, to 7 taps 2 and, only if that is accepted,
        // 7; a rejected 2 sends a false acknowledgement at once and skips the clock update.
        TaskRunner.post(new Runnable() {
            @Override
            public final void run() {
                if (isReady()) {
                    // -1 means the move has no source or no target cell
                    boolean accepted = false;
                    if (move.getFromIndex() == -1)
                        accepted = board.onTap(new CellPosition(CellPosition.BOARD, move.getToIndex()), 3);
                    if (move.getToIndex() == -1)
                        accepted = board.onTap(new CellPosition(CellPosition.BOARD, move.getFromIndex()), 3);
                    SequenceNumberDto serverDto =
                            new SequenceNumberDto(SequenceNumberDto.MessageType.Response,
                                    sendSeq, receiveSeq);
                    if (move.getToIndex() != -1 && move.getFromIndex() != -1)
                        if (!board.onTap(new CellPosition(CellPosition.BOARD, move.getFromIndex()), 3)) {
                            gameService.sendMoveAck(serverDto,
                                    new GameDto(player1, player2, boardDto), move, false);
                            return;
                        } else {
                            accepted = board.onTap(new CellPosition(CellPosition.BOARD, move.getToIndex()), 3);
                        }
                    // The clock takes player2's colour and time only after the taps have run.
                    board.setClock(player2.color, player2.time);
                    gameService.sendMoveAck(serverDto,
                            new GameDto(player1, player2, boardDto), move, accepted);
                }
            }
        });
    }

    @Override
    public final synchronized void clearBoard() {
        // The flag is saved before the UI work so a restart mid-game asks the server about the
        // active game.
        setSearching(true);
        // Only a match our search found is new; a resumed one (removeMove) was paid when it began.
        final boolean newMatch = pending;
        pending = false;
        TaskRunner.post(new Runnable() {
            @Override
            public final void run() {
                if (view != null && opponent != null) {
                    // Example: 40 coins and a new match leave 25, while a resumed match leaves 40.
                    if (newMatch)
                        session.setSessionCoins(session.getCoins() - 15);
                    view.dismissSearchDialog();
                    view.onEnd();
                    view.showGame(opponent);
                    opponent = null;
                } else
                    TaskRunner.post(new Runnable() {
                        @Override
                        public final void run() {
                            EventBus.getDefault().post(new AuthFailedEvent());
                        }
                    });
            }
        });
    }

    /**
     * Persists the flag that attachView reads on the next start.
     */
    private void setSearching(boolean isSearching) {
        preferences.putBoolean2(SettingsStore.availableGameKey, isSearching);
    }

    @Override
    public final void undo() {
        setSearching(false);
        TaskRunner.post(new Runnable() {
            @Override
            public final void run() {
                if (view != null)
                    view.onEnd();
            }
        });
    }

    @Override
    public final void removeMove(GameDto opponent) {
        if (opponent == null) {
            DoozLog.log("continueGame");
            EventBus.getDefault().post(new AuthFailedEvent());
            return;
        }
        // The opponent is stored before clearBoard because its posted task reads the field; the
        // continue acknowledgement goes out afterwards.
        this.opponent = opponent;
        clearBoard();
        SequenceNumberDto serverDto =
                new SequenceNumberDto(SequenceNumberDto.MessageType.Request, sendSeq, receiveSeq);
        gameService.sendAckContinueGame(serverDto);
    }

    @Override
    public final void setActivePlayerWithText(final GameResult result,
                                              final Color color,
                                              String winnerName) {

        if (isReady())
            TaskRunner.post(new Runnable() {
                @Override
                public final void run() {
                    board.onGameEnd(result, color);
                }
            });
    }

    @Override
    public final void addMove(final GameDto opponent) {
        if (isReady())
            TaskRunner.post(new Runnable() {
                @Override
                public final void run() {
                    board.onRestore(opponent);
                }
            });
    }

    @Override
    public final void showPlayerInfo(final UpdateResourceDto info) {
        // The session is updated even when no board is ready, but the saved flag is cleared only
        // when the posted board task runs.
        session.updateSession(info);
        if (isReady())
            TaskRunner.post(new Runnable() {
                @Override
                public final void run() {
                    setSearching(false);
                    board.onGameOver(info);
                }
            });
    }

    @Override
    public final void endGame() {
        EventBus.getDefault().post(new ResourceUpdateEvent());
    }

    @Override
    public final void startTurn() {
        TaskRunner.post(new Runnable() {
            @Override
            public final void run() {
                EventBus.getDefault().post(new HideLoadingEvent());
            }
        });
    }

    @Override
    public final void onMessageReceived() {
        TaskRunner.post(new Runnable() {
            @Override
            public final void run() {
                if (timer != null)
                    timer.reset();
            }
        });
    }

    @Override
    public final boolean canPlace(SequenceNumberDto seqNumber) {
        // Each incoming message bumps receiveSeq, and a Delivery also bumps sendSeq, stops
        // keepAlive and calls shutdown. The server's counts must then equal ours exactly: from
        // 0/0, a Request needs server send 1 and receive 0, and a Delivery needs 1 and 1. Any
        // mismatch posts AuthFailedEvent and returns false.
        receiveSeq++;
        if (seqNumber.getType() == SequenceNumberDto.MessageType.Delivery) {
            sendSeq++;
            if (keepAlive != null)
                keepAlive.stop();
            gameService.shutdown();
        }
        // Log message is built but not emitted
        new StringBuilder("seqNumber is ").append(seqNumber.toString()).append(", client send is ").append(sendSeq).
                append(", client receive is ").append(receiveSeq);
        AppLogger.debug();
        if (Math.abs(seqNumber.getSendServer() - receiveSeq) == 0 &&
                Math.abs(seqNumber.getReceiveServer() - sendSeq) == 0) {
            return true;
        }
        showConnectionError();
        return false;
    }

     /**
      * Shared by canPlace and the failure callbacks of both timers; the event is posted from
      * TaskRunner.
      */
     final void showConnectionError() {
        TaskRunner.post(new Runnable() {
            @Override
            public final void run() {
                EventBus.getDefault().post(new AuthFailedEvent());
            }
        });
    }

    @Override
    public final void setActivePlayer(GameResult result, final Color winner) {
        // Without a ready board the end-game approval is still answered, with false.
        boolean isFinished = false;
        if (isReady())
            isFinished = board.isFinished(result, winner);
        SequenceNumberDto serverDto =
                new SequenceNumberDto(SequenceNumberDto.MessageType.Response, sendSeq, receiveSeq);
        gameService.sendApproveEndGameAck(isFinished, serverDto);
    }

    @Override
    public final void showResult(final CoinSavedGameDto coinSaved) {
        if (isReady())
            TaskRunner.post(new Runnable() {
                @Override
                public final void run() {
                    board.onScoreUpdate(coinSaved);
                }
            });
    }

    private boolean isReady() {
        // Board events need both the board and the countdown; attachPresenter, resume and
        // detach change this.
        return board != null && timer != null;
    }

    @Override
    public final void showError(final String message) {
        if (isReady())
            TaskRunner.post(new Runnable() {
                @Override
                public final void run() {
                    board.onStatus(message);
                }
            });
    }

    @Override
    public final void onMove(final PlayerSlot player1, final PlayerSlot player2,
                                final Board board, final MatchState state) {
        // Both players and the board are snapshotted into one GameDto and sent together with the
        // move taken from state.toMove().
        GameDto dto = new GameDto(player1.snapshotFor(board),
                player2.snapshotFor(board), board.snapshot());
        SequenceNumberDto serverDto =
                new SequenceNumberDto(SequenceNumberDto.MessageType.Request, sendSeq, receiveSeq);
        gameService.sendPlayerAction(dto, state.toMove(), serverDto);
    }

    @Override
    public final void attachPresenter(GamePresenter board) {
        this.board = board;
    }

    @Override
    public final void pause() {
        // Clears the saved flag before resigning so a later attachView does not ask about this
        // game.
        setSearching(false);
        SequenceNumberDto serverDto =
                new SequenceNumberDto(SequenceNumberDto.MessageType.Request, sendSeq, receiveSeq);
        gameService.sendResign(serverDto);
    }

    @Override
    public final void detach() {
        // Nulling the timer makes isReady false and lets resume build a new countdown.
        if (timer != null) {
            timer.stop();
            timer = null;
            // keepAlive is stopped without a null check, so this relies on it being set whenever
            // timer is.
            keepAlive.stop();
            keepAlive = null;
        }
    }

    @Override
    public final void resume() {
        // A countdown is built only if none exists and a board is attached. Its first warning
        // sends a handshake, the second shows slow-connection text, and finishing stops it and
        // raises the connection error.
        if (timer == null && board != null)
            TaskRunner.post(new Runnable() {
                @Override
                public final void run() {
                    timer = new WarningCountdown(new WarningCountdown.WarningListener() {
                        @Override
                        public final void onFirstWarning() {
                            SequenceNumberDto serverDto =
                                    new SequenceNumberDto(SequenceNumberDto.MessageType.Request,
                                            sendSeq, receiveSeq);
                            gameService.sendHandshake(serverDto);
                        }

                        @Override
                        public final void onSecondWarning() {
                            EventBus.getDefault().post(new SlowConnectionText());
                        }

                        @Override
                        public final void onFinish() {
                            // timer may already be null here if detach ran first.
                            if (timer != null)
                                timer.stop();
                            showConnectionError();
                        }
                    });
                    timer.start();
                }
            });
        // The inactivity timer is rebuilt on every call, whatever timer and board hold, replacing
        // any earlier instance in the field.
        TaskRunner.post(new Runnable() {
            @Override
            public final void run() {
                keepAlive = new InactivityTimer(new InactivityTimer.InactivityListener() {
                    @Override
                    public final void onWarning() {
                        EventBus.getDefault().post(new SlowConnectionText());
                    }

                    @Override
                    public final void onTimeout() {
                        showConnectionError();
                    }
                });
            }
        });
    }

    @Override
    public final void onGameFinished(GameDto dto, GameResult result, Color winner) {
        SequenceNumberDto serverDto =
                new SequenceNumberDto(SequenceNumberDto.MessageType.Request, sendSeq, receiveSeq);
        gameService.sendEndGameFromClient(dto, result, winner, serverDto);
    }

    @Override
    public final void onIdle() {
        // Idle notifications from the connector reset the inactivity timer; before resume's task
        // has run, keepAlive is null and nothing happens.
        TaskRunner.post(new Runnable() {
            @Override
            public final void run() {
                if (keepAlive != null)
                    keepAlive.reset();
            }
        });
    }
}
