/*
 * Static setters that each write one dependency straight into a field of a SignalRService. The
 * dependencies are a GameView, a SessionStore and an AppLogger, and every call overwrites whatever
 * the field held before.
 */
package com.melratec.dooz12.network.service;

import com.melratec.dooz12.mvp.model.GameView;

import unnamed.AppLogger;
import unnamed.SessionStore;

public final class SignalRServiceInjector {
    public static void injectModel(SignalRService instance, GameView model) {
        instance.gameRepository = model;
    }

    public static void injectTokenProvider(SignalRService instance, SessionStore tokenProvider) {
        instance.tokenProvider = tokenProvider;
    }

    public static void injectLogger(SignalRService instance, AppLogger appLog) {
        instance.appLog = appLog;
    }
}
