/*
 * Callbacks an ad model uses for loading state, messages and alerts.
 */
package com.melratec.dooz12.mvp.model;

public interface LoadingView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showAlert(String title, String message);
}
