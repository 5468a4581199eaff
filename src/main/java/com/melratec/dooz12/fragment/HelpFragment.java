package com.melratec.dooz12.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozTextView;

public class HelpFragment extends Fragment {

    @Override
    public View a(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        DoozTextView textView = (DoozTextView) q().findViewById(R.id.tvHelpGame);
        textView.setText(a(R.string.help_desc));
        // Lets help text longer than the view scroll inside it; without this, the overflow would
        // be cut off.
        textView.setMovementMethod(new ScrollingMovementMethod());
    }

}
