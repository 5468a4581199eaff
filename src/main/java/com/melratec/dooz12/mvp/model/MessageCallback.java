/*
 * TokenRequestModel calls onSuccess with the server's message and onError with the translated
 * error text.
 */
package com.melratec.dooz12.mvp.model;

/**
 * Outcome of a request as the text to show.
 */
public interface MessageCallback {
    void onSuccess(String message);

    void onError(String message);
}
