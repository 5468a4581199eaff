/*
 * Sends game messages to a server through a SignalRConnector. A caller first calls connect with an
 * Activity and an idle listener. After that, each send method builds a LocalizedMessage named
 * after the action and passes it to the connector's sendRequest. Arguments always go into the
 * message with the sequence number first and the game data after it, whatever order the method
 * takes them in. shutdown and disconnect both act on the connector built by the latest connect.
 */
package com.melratec.dooz12.network.service;

import android.app.Activity;

import unnamed.Color;
import unnamed.GameDto;
import unnamed.GameResult;
import unnamed.LocalizedMessage;
import unnamed.MoveDto;
import unnamed.SequenceNumberDto;
import unnamed.SignalRConnector;

/**
 * Wraps one SignalRConnector and turns each game action into a named LocalizedMessage. The
 * connector exists only after connect, so every send and shutdown needs connect first. Only
 * disconnect and sendDisconnect tolerate an unconnected messenger.
 */
public final class GameMessenger {
    /**
     * Set only by connect and null until then.
     */
    private SignalRConnector client;

    GameMessenger() {
    }

    /**
     * Each call builds a new connector and overwrites the field, and the earlier connector is not
     * disconnected here.
     */
    public final void connect(Activity activity, SignalRConnector.OnIdleListener listener) {
        client = new SignalRConnector(activity, listener);
    }

    public final void sendMoveAck(SequenceNumberDto sequenceNumber, GameDto game,
                                  MoveDto move, boolean accepted) {
        // The accepted flag is boxed so it can follow the sequence number, game and move among the
        // Object arguments.
        client.sendRequest(new LocalizedMessage("MoveAck", sequenceNumber, game, move, Boolean.valueOf(accepted)));
    }

    public final void sendPlayerAction(GameDto gameDto, MoveDto moveDto,
                                       SequenceNumberDto sequenceNumber) {
        // The sequence number is the last parameter but is placed first in the message, as in
        // every other sequenced send.
        client.sendRequest(new LocalizedMessage("SendPlayerAction", sequenceNumber, gameDto,
                moveDto));
    }

    public final void sendAckReceived(SequenceNumberDto sequenceNumber) {
        client.sendRequest(new LocalizedMessage("AckReceived", sequenceNumber));
    }

    public final void disconnect() {
        if (client != null) {
            client.disconnect();
        }
    }

    public final void sendResign(SequenceNumberDto sequenceNumber) {
        client.sendRequest(new LocalizedMessage("Resign", sequenceNumber));
    }

    public final void sendStartGame(SequenceNumberDto sequenceNumber) {
        client.sendRequest(new LocalizedMessage("StartGame", sequenceNumber));
    }

    public final void sendAckContinueGame(SequenceNumberDto sequenceNumber) {
        client.sendRequest(new LocalizedMessage("AckContinueGame", sequenceNumber));
    }

    public final void sendIsActiveGameAvailable(SequenceNumberDto sequenceNumber) {
        client.sendRequest(new LocalizedMessage("IsActiveGameAvailable", sequenceNumber));
    }

    public final void sendCancelSearchForOpponent(SequenceNumberDto sequenceNumber) {
        client.sendRequest(new LocalizedMessage("CancelSearchForOpponent", sequenceNumber));
    }

    public final void sendHandshake(SequenceNumberDto sequenceNumber) {
        client.sendRequest(new LocalizedMessage("Handshake", sequenceNumber));
    }

    public final void sendEndGameFromClient(GameDto game, GameResult result,
                                            Color winnerColor, SequenceNumberDto sequenceNumber) {
        // The message holds sequence number, game, result and winner color, which is not the
        // parameter order, so any new argument goes by the message order.
        client.sendRequest(new LocalizedMessage("EndGameFromClient", sequenceNumber, game,
                result, winnerColor));
    }

    public final void sendApproveEndGameAck(boolean ok, SequenceNumberDto sequenceNumber) {
        client.sendRequest(new LocalizedMessage("ApproveEndGameAck", sequenceNumber, Boolean.valueOf(ok)));
    }

    public final void sendDisconnect() {
        // Unlike the other sends, this one and sendChat use the array form and carry no sequence
        // number. A messenger never connected (the menu left offline) has nothing to disconnect.
        if (client != null)
            client.sendRequest(new LocalizedMessage("Disconnect", new Object[0], (byte) 0));
    }

    public final void sendChat(String content) {
        // The chat text is the only argument, and a null content still sends a one-element array
        // holding null.
        client.sendRequest(new LocalizedMessage("SendChat", new Object[]{content}, (byte) 0));
    }

    public final void sendCollectInGameCoin(SequenceNumberDto sequenceNumber) {
        client.sendRequest(new LocalizedMessage("CollectInGameCoin", sequenceNumber));
    }

    public final void shutdown() {
        // Only calls drainQueue on the connector and never disconnect, so closing the connection
        // is a separate step.
        client.drainQueue();
    }
}
