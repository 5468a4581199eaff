/*
 * Runs an Android bound service that holds one SignalR hub connection to the game server, sends
 * client calls to the hub and routes hub callbacks into the injected GameView. A client binds,
 * gets the instance through LocalBinder, and must call connect first: sendMessage does nothing
 * while hubProxy is null. connect builds a fresh HubConnection with an authorization header taken
 * from SessionStore. It registers lifecycle handlers and one handler per hub method on the
 * ServicesHub proxy, then starts the connection over server-sent events and waits for it. Most
 * handlers take a SequenceNumberDto first and call GameView only when canPlace accepts it;
 * onDestroy stops the current connection.
 */
package com.melratec.dooz12.network.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.gson.JsonElement;
import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.mvp.model.GameView;

import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import com.github.signalr4j.client.Action;
import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.Credentials;
import com.github.signalr4j.client.ErrorCallback;
import com.github.signalr4j.client.LogLevel;
import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.MessageReceivedHandler;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.InvalidHttpStatusCodeException;
import com.github.signalr4j.client.http.Request;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.github.signalr4j.client.hubs.SubscriptionHandler;
import com.github.signalr4j.client.hubs.SubscriptionHandler1;
import com.github.signalr4j.client.hubs.SubscriptionHandler2;
import com.github.signalr4j.client.hubs.SubscriptionHandler3;
import com.github.signalr4j.client.hubs.SubscriptionHandler4;
import com.github.signalr4j.client.transport.ServerSentEventsTransport;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppLogger;
import unnamed.AuthFailedEvent;
import unnamed.CoinSavedGameDto;
import unnamed.Color;
import unnamed.GameDto;
import unnamed.GameResult;
import unnamed.MoveDto;
import unnamed.SequenceNumberDto;
import unnamed.ServerConfig;
import unnamed.SessionStore;
import unnamed.UpdateResourceDto;

public class SignalRService extends Service {

    /**
     * Field injection leaves these null until onCreate runs the component's inject call. The
     * credentials and hub handlers built in connect read gameRepository and tokenProvider, so
     * connect only works on a created service.
     */
    @Inject
    GameView gameRepository;

    @Inject
    SessionStore tokenProvider;

    @Inject
    AppLogger appLog;

    /**
     * Replaced on each connect and null before the first one, which is why onDestroy and connect
     * check it before calling stop.
     */
    private HubConnection hubConnection;
    /**
     * Set only in connect; sendMessage checks it for null, so calls made before the first connect
     * are not sent and give the caller no error.
     */
    private HubProxy hubProxy = null;

    /**
     * One binder for the service's whole lifetime; onBind hands the same instance to every client.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * Binder that hands bound clients this service instance.
     */
    public final class LocalBinder extends Binder {
        /**
         * Returns the outer instance, so a client in the same process calls connect and
         * sendMessage on it directly rather than through IPC.
         */
        public final SignalRService getService() {
            return SignalRService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before anything reads the injected fields; Android calls onCreate before
        // onBind, so a bound client always sees them filled.
        DoozApplication.getAppComponent().inject(this);

        AppLogger.debug();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing in the intent is read; the start mode is whatever the base Service returns.
        int result = super.onStartCommand(intent, flags, startId);
        AppLogger.debug();
        return result;
    }

    @Override
    public void onDestroy() {
        AppLogger.debug();
        // Null when connect was never called; otherwise the live connection is stopped so its
        // transport and handlers do not outlive the service.
        if (hubConnection != null) {
            hubConnection.stop();
        }
        super.onDestroy();
    }



    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.debug();
        return binder;
    }

    /**
     * Invokes a hub method by name with positional args and returns at once, before the server
     * answers. The done callback only logs, and the error callback only logs and may retry.
     * message must not be null, since equalsIgnoreCase is called on it.
     */
    public final void sendMessage(final String message, final Object... args) {
        if (hubProxy != null) {
            // the log text is still built, but the logger call takes no message
            "sendMessage ".concat(String.valueOf(message));
            AppLogger.debug();
            // equalsIgnoreCase also matches spellings such as sendplayeraction. This branch reads
            // args[0], so that call with no args throws ArrayIndexOutOfBoundsException here and
            // nothing is invoked.
            if (message.equalsIgnoreCase("SendPlayerAction")) {
                new StringBuilder("send player action message: ").append(args[0].toString());
                AppLogger.debug();
            }

            // Reads args[1], so a MoveAck call needs at least two args; with one it throws here,
            // before the invoke below.
            if (message.equalsIgnoreCase("MoveAck")) {
                new StringBuilder("send MoveAck action message: ").append(args[1].toString());
                AppLogger.debug();
            }

            // The varargs array becomes the hub call's arguments in order, and the error callback
            // re-sends that same array object when it retries.
            hubProxy.invoke(message, args)
                    .done(new Action<Void>() {
                        @Override
                        public void run(Void result) {
                            AppLogger.debug();
                        }
                    })
                    .onError(new ErrorCallback() {
                        @Override
                        public void onError(Throwable error) {
                            new StringBuilder("error ").append(error.toString());
                            AppLogger.debug();
                            // While the connection still reads Connected (a dropped one fails what
                            // is in flight just before it turns Reconnecting), the same message and
                            // args are invoked again. A closed or reconnecting connection gets no
                            // retry, so one that stays down is not sent to without end.
                            if (hubConnection.getState() == ConnectionState.Connected) {
                                // The retry starts a new asynchronous invoke and returns, so
                                // repeated failures do not build up stack; each failure that finds
                                // the state still Connected triggers one more attempt.
                                sendMessage(message, args);
                            }
                        }
                    })
            ;
        }
    }

    /**
     * Builds a new connection and proxy on each call, stopping the previous one. It blocks the
     * calling thread until the start future below completes or fails.
     */
    public final void connect(final ConnectionCallback callback) {
        // prepareRequest runs for each request the connection makes, so the header carries
        // whatever id SessionStore holds at that moment, not a copy taken when connect ran.
        final Credentials credentials = new Credentials() {
            @Override
            public void prepareRequest(Request request) {
                // The cached id is the entire header value, with no scheme prefix added.
                request.addHeader("authorization", tokenProvider.getCachedId());
            }
        };

        // The connection this one replaces is stopped, so only one stream feeds gameRepository.
        if (hubConnection != null) {
            hubConnection.stop();
        }
        // ServerConfig is read again on every connect, so a changed hub URL applies from the next
        // call.
        hubConnection = new HubConnection(ServerConfig.hubUrl());
        hubConnection.setCredentials(credentials);

        // An HTTP status failure, thrown directly or as the immediate cause, posts AuthFailedEvent
        // on the default EventBus. Every error, that kind included, still reaches the caller's
        // onError. Only one level of cause is checked, so a status exception wrapped twice posts
        // no event.
        hubConnection.error(new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                if (error.getCause() instanceof InvalidHttpStatusCodeException ||
                        error instanceof  InvalidHttpStatusCodeException) {

                    EventBus.getDefault().post(new AuthFailedEvent());
                }

                new StringBuilder("connection error ").append(error.toString());
                AppLogger.debug();
                callback.onError(error);
            }
        });

        // Passes success to the caller's callback; the reconnected handler below only logs and
        // does not invoke the callback again.
        hubConnection.connected(new Runnable() {
            @Override
            public void run() {
                AppLogger.debug();
                callback.onConnected();
            }
        });

        // connectionSlow, closed, reconnected and reconnecting only log. No field here changes
        // when the link drops or returns; only sendMessage's retry reads the connection state.
        hubConnection.connectionSlow(new Runnable() {
            @Override
            public void run() {
                AppLogger.debug();
            }
        });

        hubConnection.closed(new Runnable() {
            @Override
            public void run() {
                AppLogger.debug();
            }
        });

        hubConnection.reconnected(new Runnable() {
            @Override
            public void run() {
                AppLogger.debug();
            }
        });

        hubConnection.reconnecting(new Runnable() {
            @Override
            public void run() {
                AppLogger.debug();
            }
        });

        // Tells gameRepository that a message arrived without passing it the JSON, which is only
        // logged.
        hubConnection.received(new MessageReceivedHandler() {
            @Override
            public void onMessageReceived(JsonElement json) {
                new StringBuilder("messageReceived ").append(json.toString());
                AppLogger.debug();
                gameRepository.onMessageReceived();
            }
        });


        // Routes the transport's internal log lines to AppLogger; the level argument is not used.
        final Logger jsonLogger = new Logger() {
            @Override
            public void log(String message, LogLevel level) {
                "log ".concat(String.valueOf(message));
                AppLogger.debug();
            }
        };

        // Built here but handed to start only at the end, after every handler is registered.
        ServerSentEventsTransport serverSentEventsTransport = new ServerSentEventsTransport(jsonLogger);

        // The name must match the server hub. The SignalR client sends the hub names it has
        // proxies for when it connects, so the proxy is created before start.
        hubProxy = hubConnection.createHubProxy("ServicesHub");

        // subscribe with an object binds its methods to hub events by method name, so server calls
        // named onConnected or onError on this hub run these two, which only log.
        hubProxy.subscribe(new ConnectionCallback() {
            @Override
            public void onConnected() {
                AppLogger.debug();
            }

            @Override
            public void onError(Throwable error) {
                new StringBuilder("error hub ").append(error.getMessage());
                AppLogger.debug();
            }
        });


        // Each on() maps a hub method name to a handler. The class list after the handler gives
        // the type each positional JSON argument is deserialized into, in the order of run's
        // parameters; a mismatch in count or order breaks deserialization.
        hubProxy.on("OpponentFound",  new SubscriptionHandler2<SequenceNumberDto, GameDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber, GameDto game) {
                new StringBuilder("OpponentFound: ").append(game.toString());
                AppLogger.debug();

                // canPlace gates every sequenced handler that acts on the payload. When it returns
                // false the payload is dropped, with no buffering or retry in this class.
                if (gameRepository.canPlace(sequenceNumber)) {
                    gameRepository.showMove(game);
                }
            }
        }, SequenceNumberDto.class, GameDto.class);

        // StartMatch carries only the sequence number, so clearing the board is all it can drive.
        hubProxy.on("StartMatch", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {
                    gameRepository.clearBoard();
                }

            }
        }, SequenceNumberDto.class);
        // Three positional arguments. The game is unpacked into me, opponent and board and passed
        // with the move to showBoard, rather than as the whole GameDto.
        hubProxy.on("ReceivedPlayerAction", new SubscriptionHandler3<SequenceNumberDto, GameDto, MoveDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber, GameDto game, MoveDto moveDto) {
                new StringBuilder("ReceivedPlayerAction ").append(game.toString()).append(", move is ").append(moveDto.toString());
                AppLogger.debug();

                if (gameRepository.canPlace(sequenceNumber)) {
                    gameRepository.showBoard(game.getMe(), game.getOpponent(), game.getBoard(), moveDto);
                }
            }
        }, SequenceNumberDto.class, GameDto.class, MoveDto.class);

        // An accepted NoGameHistory leads to undo on the repository.
        hubProxy.on("NoGameHistory", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                if (gameRepository.canPlace(sequenceNumber)) {
                    gameRepository.undo();
                }
            }
        }, SequenceNumberDto.class);

        // ContinueGame and UpdateGame below both carry a GameDto but lead to different calls:
        // removeMove here and addMove there.
        hubProxy.on("ContinueGame", new SubscriptionHandler2<SequenceNumberDto, GameDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber, GameDto game) {
                new StringBuilder("continue game: ").append(game.toString());
                AppLogger.debug();

                if (gameRepository.canPlace(sequenceNumber)) {
                    gameRepository.removeMove(game);
                }
            }
        }, SequenceNumberDto.class, GameDto.class);

        // Four arguments, the last deserialized as a plain String. The text goes with result and
        // color to setActivePlayerWithText, while ApproveEndGame below calls setActivePlayer with
        // no text.
        hubProxy.on("EndGameFromServer", new SubscriptionHandler4<SequenceNumberDto, GameResult, Color, String>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber, GameResult result, Color color, String msg) {
                new StringBuilder("End game called, result is ").append(result.toString());
                AppLogger.debug();

                if (gameRepository.canPlace(sequenceNumber)) {
                    gameRepository.setActivePlayerWithText(result, color, msg);
                }
            }
        }, SequenceNumberDto.class, GameResult.class, Color.class, String.class);

        hubProxy.on("UpdateGame", new SubscriptionHandler2<SequenceNumberDto, GameDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber, GameDto game) {
                new StringBuilder("Update Game: ").append(game.toString());
                AppLogger.debug();

                if (gameRepository.canPlace(sequenceNumber)) {
                    gameRepository.addMove(game);
                }
            }
        }, SequenceNumberDto.class, GameDto.class);

        // Updating, UpdateResource and UpdateFinished each gate on canPlace separately, so if one
        // of them is rejected the others still act.
        hubProxy.on("Updating",  new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                if (gameRepository.canPlace(sequenceNumber)) {
                    gameRepository.endGame();
                }
            }
        }, SequenceNumberDto.class);

        // The resource DTO is passed whole to showPlayerInfo.
        hubProxy.on("UpdateResource", new SubscriptionHandler2<SequenceNumberDto, UpdateResourceDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber, UpdateResourceDto resource) {
                new StringBuilder("Update resource is ").append(resource.toString());
                AppLogger.debug();

                if (gameRepository.canPlace(sequenceNumber)) {
                    gameRepository.showPlayerInfo(resource);
                }
            }
        }, SequenceNumberDto.class, UpdateResourceDto.class);

        hubProxy.on("UpdateFinished", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                if (gameRepository.canPlace(sequenceNumber)) {
                    gameRepository.startTurn();
                }
            }
        }, SequenceNumberDto.class);

        hubProxy.on("HandshakeAck", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumberDto) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumberDto)) {

                }
            }
        }, SequenceNumberDto.class);

        hubProxy.on("ApproveEndGame", new SubscriptionHandler3<SequenceNumberDto, GameResult, Color>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber, GameResult result, Color color) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {
                    gameRepository.setActivePlayer(result, color);
                }
            }
        }, SequenceNumberDto.class, GameResult.class, Color.class);


        // The approved action's outcome arrives as a CoinSavedGameDto and goes to showResult.
        hubProxy.on("ReceivedPlayerActionApproved", new SubscriptionHandler2<SequenceNumberDto, CoinSavedGameDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber, CoinSavedGameDto coinSavedGame) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {
                    gameRepository.showResult(coinSavedGame);
                }
            }
        }, SequenceNumberDto.class, CoinSavedGameDto.class);

        // ReceivedChat has no sequence number and skips canPlace, so every chat text is shown,
        // through showError.
        hubProxy.on("ReceivedChat", new SubscriptionHandler1<String>() {
            @Override
            public void run(String msg) {
                AppLogger.debug();
                gameRepository.showError(msg);
            }
        }, String.class);

        hubProxy.on("CancelSearchForOpponentAck", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);
        hubProxy.on("CollectInGameCoinAck", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);
        hubProxy.on("NoMoveHistory", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);
        // Registered with the zero-argument handler, so no server arguments are read for
        // DisconnectAck.
        hubProxy.on("DisconnectAck", new SubscriptionHandler() {
            @Override
            public void run() {
                AppLogger.debug();
            }
        });
        hubProxy.on("HandshakeDelivered", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);
        hubProxy.on("ResignDelivered", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);
        hubProxy.on("IsActiveGameAvailableDelivered", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);
        hubProxy.on("AckContinueGameDelivered", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);
        hubProxy.on("StartGameDelivered", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);
        hubProxy.on("AckReceivedDelivered", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);
        hubProxy.on("SendPlayerActionDelivered", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);
        hubProxy.on("MoveAckDelivered", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);

        hubProxy.on("EndGameFromClientDelivered", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);

        hubProxy.on("ApproveEndGameAckDelivered", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);

        hubProxy.on("CollectInGameCoinDelivered", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);

        hubProxy.on("CancelSearchForOpponentDelivered", new SubscriptionHandler1<SequenceNumberDto>() {
            @Override
            public void run(SequenceNumberDto sequenceNumber) {
                AppLogger.debug();
                if (gameRepository.canPlace(sequenceNumber)) {

                }
            }
        }, SequenceNumberDto.class);

        // start comes last, so each handler is registered before the first hub call on the new
        // connection can arrive.
        SignalRFuture<Void> awaitConnection = hubConnection.start(serverSentEventsTransport);
        try {
            // Blocks until the start future resolves, so calling connect on the main thread would
            // freeze the UI for the whole handshake. Interruption or a failed start is logged and
            // swallowed, and connect neither throws nor returns a status; the caller learns the
            // outcome only through its callback.
            awaitConnection.get();
        } catch (InterruptedException e) {
            AppLogger.error();
        } catch (ExecutionException e) {
            AppLogger.error();
        }
    }

    /**
     * Implemented by connect's caller. onConnected comes from the connection's connected event and
     * onError from each connection error. The same interface type is also what is passed to
     * subscribe above.
     */
    public interface ConnectionCallback {
        void onConnected();
        void onError(Throwable e);
    }
}
