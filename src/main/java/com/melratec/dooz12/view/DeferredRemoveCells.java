/*
 * Holds one removeCells call and its list of cells until the board replays it through
 * PendingAction.
 */
package com.melratec.dooz12.view;

import java.util.List;

/**
 * Replays removeCells. The list is held by reference, so changes made to it before replay are
 * seen.
 */
final class DeferredRemoveCells extends PendingAction {
    private final List<Integer> cells;

    DeferredRemoveCells(BoardView view, List<Integer> cells) {
        super(view);
        // Not copied, so changes the caller makes to the list before replay are included in the
        // replay.
        this.cells = cells;
    }

    @Override
    final void run() {
        this.view.removeCells(cells);
    }
}
