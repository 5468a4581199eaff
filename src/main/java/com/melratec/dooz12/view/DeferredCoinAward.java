/*
 * Queued awardCoins call that keeps the cell list, clear flag and count, then replays them on the
 * view when the queue reaches it. The list is kept by reference, so later changes to it affect the
 * replay.
 */
package com.melratec.dooz12.view;

import java.util.List;

final class DeferredCoinAward extends PendingAction {
    private final boolean clearSource;
    private final int count;
    private List<Integer> cells;

    DeferredCoinAward(BoardPresenter boardPresenter, List<Integer> cells, boolean clearSource, int count) {
        super(boardPresenter);
        this.cells = cells;
        this.clearSource = clearSource;
        this.count = count;
    }

    @Override
    final void run() {
        view.awardCoins(cells, clearSource, count);
    }
}
