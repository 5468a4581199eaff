/*
 * Holds one movePiece call's source cell, target cell and player, so the board can replay the move
 * later through PendingAction.
 */
package com.melratec.dooz12.view;

import unnamed.Color;

/**
 * Replays movePiece. If the board is still animating, the call queues itself again.
 */
final class DeferredMovePiece extends PendingAction {
    private final int from;
    private final int to;
    private final Color player;

    DeferredMovePiece(BoardView view, int from, int to, Color player) {
        super(view);
        this.from = from;
        this.to = to;
        this.player = player;
    }

    @Override
    final void run() {
        // Uses the values captured at construction, not whatever the board holds when the replay
        // happens.
        this.view.movePiece(from, to, player);
    }
}
