/*
 * Shows a message with two buttons whose labels and actions depend on the fragment tag passed to
 * show(), not on the message text. newInstance stores the message in the arguments bundle, and
 * bindContent reads it back. Each button posts a ChatStatus on the default EventBus and closes the
 * dialog.
 */
package com.melratec.dooz12.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozButton;
import com.melratec.dooz12.view.DoozTextView;

import org.greenrobot.eventbus.EventBus;

import unnamed.ChatStatus;

/**
 * GameActivity's question: the end of a game (tag "dialog_ended_game": leave, or play again) or
 * leaving a running game (any other tag: yes, or no). Leaving posts ChatStatus(2) and playing
 * again ChatStatus(3); GameActivity handles both. "No" only closes the dialog.
 */
public class GameDialog extends BaseDialog {

    /**
     * bindContent compares this with getTag(), so the tag given to show() chooses the mode.
     */
    private static final String ENDED_GAME_TAG = "dialog_ended_game";

    /**
     * The message goes into the arguments bundle rather than a field, so it is still there when
     * the fragment is recreated. bindContent reads it back under the same key.
     */
    public static GameDialog newInstance(String message) {
        GameDialog dialog = new GameDialog();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_MESSAGE", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void bindContent(ViewGroup containerView) {
        // Final so both click listeners can read it. Any tag other than this one, including null,
        // gives the yes/no mode.
        final boolean ended = ENDED_GAME_TAG.equals(getTag());
        ((DoozTextView) containerView.findViewById(R.id.tvGameMessage))
                .setText(getArguments().getString("BUNDLE_KEY_MESSAGE"));
        DoozButton exitButton = (DoozButton) containerView.findViewById(R.id.btnGameExit);
        DoozButton stayButton = (DoozButton) containerView.findViewById(R.id.btnGameStay);
        exitButton.setText(ended ? R.string.game_dialog_exit : R.string.game_dialog_yes);
        stayButton.setText(ended ? R.string.game_dialog_play_again : R.string.game_dialog_no);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the post, so the dialog is already closing when the event
                // is delivered.
                dismiss();
                EventBus.getDefault().post(new ChatStatus(2));
            }
        });
        stayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // In the yes/no mode this button posts nothing.
                if (ended) {
                    EventBus.getDefault().post(new ChatStatus(3));
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.game_dialog;
    }
}
