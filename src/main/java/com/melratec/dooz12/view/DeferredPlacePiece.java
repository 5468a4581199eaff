/*
 * Queued placePiece call that keeps the cell index and color; run skips the replay when built with
 * a null view.
 */
package com.melratec.dooz12.view;

import unnamed.Color;

final class DeferredPlacePiece extends PendingAction {
    private int index;
    private Color player;

    public DeferredPlacePiece(BoardView view, int index, Color player) {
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
