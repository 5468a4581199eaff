/*
 * Shows a message and two buttons in the game_dialog layout; each button sets the hosting
 * activity's result code and finishes it. setMessage must come before the view is built, because
 * the text is read only in onCreateView, so a later call leaves the shown text unchanged.
 */
package com.melratec.dooz12;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratec.dooz12.view.DoozButton;
import com.melratec.dooz12.view.DoozTextView;

/**
 * MyDialogActivity's end of game: the result, then leave (RESULT_CANCELED) or play again
 * (RESULT_OK), as MainActivity's onActivityResult reads them.
 */
public class GameEndedFragment extends Fragment {
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_dialog, container, false);
        ((DoozTextView) view.findViewById(R.id.tvGameMessage)).setText(message);
        DoozButton exitButton = (DoozButton) view.findViewById(R.id.btnGameExit);
        exitButton.setText(R.string.game_dialog_exit);
        exitButton.setOnClickListener(v -> close(Activity.RESULT_CANCELED));
        DoozButton againButton = (DoozButton) view.findViewById(R.id.btnGameStay);
        againButton.setText(R.string.game_dialog_play_again);
        againButton.setOnClickListener(v -> close(Activity.RESULT_OK));
        return view;
    }

    /**
     * Both buttons end here, so the result is always set before finish, which is what lets the
     * launching activity read it.
     */
    private void close(int result) {
        getActivity().setResult(result);
        getActivity().finish();
    }
}
