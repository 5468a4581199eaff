/*
 * Sends a player-given purchase token to StoreApi.report with the stored account token. It turns
 * the reply into text for a MessageCallback: the response's message on success and the error's
 * translated message on failure. The fields stay null until inject has run, so requestToken needs
 * that call first.
 */
package com.melratec.dooz12.mvp.model;

import com.melratec.dooz12.DoozApplication;

import unnamed.ApiResponse;
import unnamed.ChatSession;
import unnamed.ErrorCallback;
import unnamed.ErrorDto;
import unnamed.IdTokenRequest;
import unnamed.StoreApi;
import unnamed.SuccessCallback;
import unnamed.TokenStore;

/**
 * Reports a market purchase token through StoreApi.report; the server's message is what the
 * player sees either way.
 */
public final class TokenRequestModel implements TokenModel {
    /**
     * Public and null until inject runs. requestToken reads storeService and accountManager.
     */
    public StoreApi storeService;
    public TokenStore accountManager;
    public ChatSession prefs;

    @Override
    public void inject() {
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    public void requestToken(final MessageCallback callback, String token) {
        // Only the token is known here; the product id is left out.
        storeService.report(this, accountManager.getToken(), new IdTokenRequest(null, token), new SuccessCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // The reply's text is passed on unchanged, so the caller decides how to show it.
                callback.onSuccess(response.getFarsiMessage());
            }
        }, new ErrorCallback<ErrorDto>() {
            @Override
            public void onError(ErrorDto error) {
                // Errors reach the caller as text only; the ErrorDto itself is not passed on.
                callback.onError(error.getTranslatedMessage());
            }
        });
    }
}
