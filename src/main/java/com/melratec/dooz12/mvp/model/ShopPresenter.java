/*
 * Contract between the piece store screen and its model. attach binds a view and loads, buyItem
 * acts on a piece shown in the list, and detach unbinds the view. ShopView receives lists, errors,
 * spinner changes and the timer.
 */
package com.melratec.dooz12.mvp.model;

import unnamed.PiecesDto;

/**
 * The piece store's model: loads the pieces, buys or selects one, and counts the seconds since the
 * list was shown.
 */
public interface ShopPresenter {
    /**
     * Binds the view and loads at once. detach should follow so the timer stops.
     */
    void attach(ShopView view);

    /**
     * Selects an owned piece; otherwise subscribes to it when the coins are enough.
     */
    void buyItem(String pieceName);

    void detach();

    /**
     * When the new list arrives, the second count starts again from 0.
     */
    void reload();

    interface ShopView {
        void showItems(PiecesDto pieces);

        void showError(String error);

        void showNotEnoughCoins();

        void showUpdatedItems(PiecesDto pieces);

        void showLoading();

        void hideLoading();

        /**
         * Seconds since the shown list arrived.
         */
        void updateTimer(int seconds);
    }
}
