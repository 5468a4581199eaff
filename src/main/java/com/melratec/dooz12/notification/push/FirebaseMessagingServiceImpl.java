/*
 * Handles Firebase Cloud Messaging callbacks. onCreate fills the public fields through the app
 * component, and the two callbacks read those fields afterwards. A new push token is either stored
 * in the TokenStore or sent to the account service together with the current account token. An
 * incoming message's data map supplies the operation link, title and body. These fire an intent
 * and show a notification. Before a field is read it is checked, and a still-null field throws
 * UninitializedPropertyAccessException.
 */
package com.melratec.dooz12.notification.push;

import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melratec.dooz12.DoozApplication;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AccountApi;
import unnamed.ErrorDto;
import unnamed.ApiResponse;
import unnamed.AppLogger;
import unnamed.ErrorCallback;
import unnamed.IntentSender;
import unnamed.Notifier;
import unnamed.SettingsStore;
import unnamed.SuccessCallback;
import unnamed.TokenStore;

public class FirebaseMessagingServiceImpl extends FirebaseMessagingService {
    public AccountApi accountService;
    public Notifier notificationHelper;
    public TokenStore accountManager;
    public IntentSender operationHelper;
    public SettingsStore settings;
    public AppLogger logger;

    /**
     * Throws instead of returning null when injection has not set the logger.
     */
    public final AppLogger getLogger() {
        AppLogger log = this.logger;
        if (log == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dzLg");
        }

        return log;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate runs first, and injection must finish before any callback touches the
        // fields.
        DoozApplication.getAppComponent().inject(this);
    }

    // New push token: kept locally while no account token exists, otherwise registered with the account service
    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);
        if (this.accountManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountManager");
        }
        CharSequence currentToken = this.accountManager.getToken();
        boolean isEmpty;
        // A null and a zero-length account token count alike, so an account token of "" takes the
        // temp-token branch.
        if (currentToken != null && currentToken.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        if (isEmpty) {
            if (this.accountManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("accountManager");
            }
            // Returning here means no registration request is made while there is no account
            // token.
            this.accountManager.setTempToken(token);
            return;
        }

        if (this.accountService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountService");
        }
        if (this.accountManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountManager");
        }
        // The account token is read again at call time and sent with the new push token. Each
        // callback receives the server reply or error as an Object and casts it.
        this.accountService.registerFirebaseToken(this, this.accountManager.getToken(), token, new SuccessCallback() {
            @Override
            public final void onResult(Object result) {
                // A result that is not an ApiResponse throws ClassCastException here, and a null
                // one fails the check below.
                ApiResponse response = (ApiResponse) result;
                FirebaseMessagingServiceImpl.this.getLogger();
                StringBuilder builder = new StringBuilder();
                Intrinsics.checkExpressionValueIsNotNull(response, "it");
                builder.append(response.getFarsiMessage())
                        .append("\t token is: ").append(token);
                AppLogger.info();
            }
        }, new ErrorCallback() {
            @Override
            public final void onError(Object error) {
                ErrorDto apiError = (ErrorDto) error;
                FirebaseMessagingServiceImpl.this.getLogger();
                Intrinsics.checkExpressionValueIsNotNull(apiError, "it");
                AppLogger.error();
            }
        });
    }

    // Incoming push message: runs its operation link, if any, and shows the notification
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        if (this.logger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dzLg");
        }

        StringBuilder builder = new StringBuilder("data is ");
        if (remoteMessage == null) {
            Intrinsics.throwNpe();
        }

        builder.append(remoteMessage.getData());
        AppLogger.debug();
        // The "operation" value is optional. When it is missing, no intent is sent, but the
        // notification still shows with a null operation.
        String operation = (String) remoteMessage.getData().get("operation");
        if (operation != null) {
            IntentSender intentSender = this.operationHelper;
            if (intentSender == null) {
                Intrinsics.throwUninitializedPropertyAccessException("operationHelper");
            }

            // The operation string is parsed as a Uri and passed on with a null second argument.
            intentSender.send(Uri.parse(operation), null);
        }

        String body = (String) remoteMessage.getData().get("body");
        // body and title are null when their keys are missing, and they are passed to the notifier
        // unchanged.
        String title = (String) remoteMessage.getData().get("title");
        if (this.logger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dzLg");
        }

        new StringBuilder("notif is ").append(title).append(' ').append(body);
        AppLogger.debug();
        Notifier notifier = this.notificationHelper;
        if (notifier == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
        }

        notifier.show(title, body, operation);
        // super is called last, after all the local handling.
        super.onMessageReceived(remoteMessage);
    }
}
