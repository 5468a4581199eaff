/*
 * Callback that BoardPresenter invokes when an animation step finishes.
 */
package com.melratec.dooz12.view;

public interface Completion {
    void onDone();
}
