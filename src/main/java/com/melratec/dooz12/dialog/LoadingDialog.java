/*
 * Shows a message with a spinner, and can delay its own appearance. showDelayed posts a Runnable
 * on a main-thread Handler. dismiss removes that Runnable, so a short wait never shows the dialog.
 * The message can come from newInstance's arguments or from setMessage, whether or not the view
 * exists yet.
 */
package com.melratec.dooz12.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozTextView;

/**
 * A spinner with a message. showDelayed shows it only when the wait lasts longer than the delay:
 * a dismiss() before then cancels the show.
 */
public class LoadingDialog extends BaseDialog {

    private static final String BUNDLE_KEY_MESSAGE = "BUNDLE_KEY_MESSAGE";
    /**
     * Bound to the main looper, so the delayed show always runs on the UI thread, whichever thread
     * calls showDelayed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the show that is still waiting, or null. showDelayed and dismiss cancel it through
     * this field.
     */
    private Runnable pendingShow;
    private DoozTextView messageView;
    /**
     * When setMessage has set this before the view exists, bindContent uses it instead of the
     * bundle's message.
     */
    private String message;

    public static LoadingDialog newInstance(String message) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void bindContent(ViewGroup containerView) {
        messageView = (DoozTextView) containerView.findViewById(R.id.tvMessage);
        if (message == null && getArguments() != null) {
            message = getArguments().getString(BUNDLE_KEY_MESSAGE);
        }
        messageView.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
        // Before bindContent there is no view, so the text is only kept and is applied when the
        // view is bound.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * A later call replaces a show that is still waiting. Nothing is shown while the dialog is
     * already showing.
     */
    public void showDelayed(final FragmentManager manager, final String tag, int delayMillis) {
        handler.removeCallbacks(pendingShow);
        pendingShow = new Runnable() {
            @Override
            public void run() {
                // Cleared when the Runnable runs, so a later dismiss has no pending show left to
                // remove.
                pendingShow = null;
                if (!isAdded()) {
                    show(manager, tag);
                }
            }
        };
        handler.postDelayed(pendingShow, delayMillis);
    }

    /**
     * Cancels a waiting show, and dismisses the dialog when it was shown.
     */
    @Override
    public void dismiss() {
        handler.removeCallbacks(pendingShow);
        pendingShow = null;
        // getFragmentManager() is null when the dialog was never added, for example when dismiss
        // comes before the delayed show. In that case only the pending show is cancelled.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.loading_dialog;
    }
}
