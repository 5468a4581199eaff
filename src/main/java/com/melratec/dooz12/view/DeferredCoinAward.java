package com.melratec.dooz12.view;

import java.util.List;

/**
 * Replays awardCoins. The list is held by reference, so changes made to it before replay are seen.
 */
final class DeferredCoinAward extends PendingAction {
    private final boolean animate;
    private final int target;
    private List<Integer> cells;

    DeferredCoinAward(BoardPresenter boardPresenter, List<Integer> cells, boolean rtl, int count) {
        super(boardPresenter);
        this.cells = cells;
        this.animate = rtl;
        this.target = count;
    }

    @Override
    final void run() {
        view.awardCoins(cells, animate, target);
    }
}
