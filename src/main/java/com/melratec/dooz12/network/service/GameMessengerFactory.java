/*
 * Shares one static factory whose get builds a new, unconnected GameMessenger on every call.
 */
package com.melratec.dooz12.network.service;

import javax.inject.Provider;

public final class GameMessengerFactory implements Provider<GameMessenger> {
    private static final GameMessengerFactory INSTANCE = new GameMessengerFactory();

    public static GameMessengerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final GameMessenger get() {
        return new GameMessenger();
    }
}
