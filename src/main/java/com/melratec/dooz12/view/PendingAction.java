/*
 * Base for deferred board calls: holds the target view, and run replays one call.
 */
package com.melratec.dooz12.view;

abstract class PendingAction {

    protected BoardView view;

    PendingAction(BoardView view) {
        this.view = view;
    }

    abstract void run();
}
