/*
 * Queued sendText call that replays the text later and does nothing if it was built with a null
 * view.
 */
package com.melratec.dooz12.view;

final class DeferredMessage extends PendingAction {
    private String text;

    DeferredMessage(BoardView view, String text) {
        super(view);
        this.text = text;
    }

    @Override
    final void run() {
        if (this.view != null)
            this.view.sendText(text);
    }
}
