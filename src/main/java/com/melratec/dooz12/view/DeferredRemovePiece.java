/*
 * Keeps the cell and player of one removePiece call so it can be replayed later; run passes both,
 * unchanged, to the view held by PendingAction.
 */
package com.melratec.dooz12.view;

import unnamed.Color;

/**
 * Replays removePiece. If the board is still animating, the call queues itself again.
 */
final class DeferredRemovePiece extends PendingAction {
    private final int cell;
    private final Color player;

    DeferredRemovePiece(BoardView view, int cell, Color player) {
        super(view);
        this.cell = cell;
        this.player = player;
    }

    @Override
    final void run() {
        this.view.removePiece(cell, player);
    }
}
