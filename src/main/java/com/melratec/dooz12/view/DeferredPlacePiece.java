package com.melratec.dooz12.view;

import unnamed.Color2;

/**
 * Replays placePiece. If the board is still animating, the call queues itself again.
 */
final class DeferredPlacePiece extends PendingAction {
    private int index;
    private Color2 player;

    public DeferredPlacePiece(BoardView view, int index, Color2 player) {
        super(view);
        this.index = index;
        this.player = player;
    }

    @Override
    public final void run() {
        if (view != null)
            this.view.placePiece(index, player);
    }
}
