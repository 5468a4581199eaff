/*
 * Reports a purchase token in two steps: inject fills the dependencies, then requestToken sends
 * the token and answers through a MessageCallback.
 */
package com.melratec.dooz12.mvp.model;

/**
 * Sends a purchase token the player reports to the server.
 */
public interface TokenModel {
    /**
     * Fills the model's fields; call before requestToken.
     */
    void inject();

    /**
     * The answer comes through callback, by onSuccess or by onError.
     */
    void requestToken(MessageCallback callback, String token);
}
