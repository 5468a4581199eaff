/*
 * Queued playDooz call that stores the three cell indexes in order and replays them once earlier
 * animations have finished.
 */
package com.melratec.dooz12.view;

public final class DeferredDooz extends PendingAction {
    private int cell1;
    private int cell2;
    private int cell3;

    DeferredDooz(BoardView view, int cell1, int cell2, int cell3) {
        super(view);
        this.cell1 = cell1;
        this.cell2 = cell2;
        this.cell3 = cell3;
    }

    @Override
    final void run() {
        this.view.playDooz(cell1, cell2, cell3);
    }
}
