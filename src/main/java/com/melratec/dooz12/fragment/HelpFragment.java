/*
 * Shows the help text in a text view that scrolls. onCreateView inflates the layout, and
 * onActivityCreated sets the help string and a ScrollingMovementMethod so long text scrolls inside
 * the view instead of being cut off.
 */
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up through the activity rather than getView(), so the id is searched across the
        // whole activity view hierarchy, which includes this fragment's layout by this point.
        DoozTextView textView = (DoozTextView) getActivity().findViewById(R.id.tvHelpGame);
        textView.setText(getString(R.string.help_desc));
        textView.setMovementMethod(new ScrollingMovementMethod());
    }

}
