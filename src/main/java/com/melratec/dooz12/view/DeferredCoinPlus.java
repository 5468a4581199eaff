/*
 * Queued animateCoinPlus call that replays the saved starting count and the amount to add once
 * earlier animations finish.
 */
package com.melratec.dooz12.view;

final class DeferredCoinPlus extends PendingAction {
    private final int start;
    private final int delta;

    DeferredCoinPlus(BoardPresenter boardPresenter, int start, int delta) {
        super(boardPresenter);
        this.start = start;
        this.delta = delta;
    }

    @Override
    final void run() {
        this.view.animateCoinPlus(start, delta);
    }
}
