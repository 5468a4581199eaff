/*
 * Reuses GameEndedFragment's dialog with a fixed message and only the exit button.
 */
package com.melratec.dooz12;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MyDialogActivity's notice that the Bluetooth opponent runs an older version: leaving is the
 * only answer.
 */
public class OldVersionFragment extends GameEndedFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super builds the view, because the parent reads the message there.
        setMessage(getString(R.string.opponent_old_version));
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Hiding the stay button leaves exit, which reports RESULT_CANCELED, as the only way out.
        view.findViewById(R.id.btnGameStay).setVisibility(View.GONE);
        return view;
    }
}
