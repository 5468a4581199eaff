/*
 * Queued showCoinSaved call that replays the popup text when the animation queue reaches it.
 */
package com.melratec.dooz12.view;

final class DeferredCoinSaved extends PendingAction {
    private String text;

    DeferredCoinSaved(BoardPresenter boardPresenter, String text) {
        super(boardPresenter);
        this.text = text;
    }

    @Override
    final void run() {
        this.view.showCoinSaved(text);
    }
}
