/*
 * Shows a title and a body with an OK button that dismisses the dialog. newInstance stores both
 * strings in the argument bundle. bindContent finds the two text views, and onActivityCreated
 * reads the strings back and fills them in, so bindContent has to run first.
 */
package com.melratec.dooz12.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozTextView;

public class TextDialogFragment extends BaseDialog {

    private DoozTextView bodyView;
    private DoozTextView titleView;

    public static TextDialogFragment newInstance(String title, String body) {
        TextDialogFragment fragment = new TextDialogFragment();
        Bundle args = new Bundle();

        // These keys must match the ones read back in onActivityCreated.
        args.putString("BUNDLE_KEY_TITLE", title);
        args.putString("BUNDLE_KEY_BODY", body);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindContent(ViewGroup containerView) {
        bodyView = (DoozTextView) containerView.findViewById(R.id.tvBody);
        titleView = (DoozTextView) containerView.findViewById(R.id.tvTitle);
        // The OK button only dismisses; it reports no result to the caller.
        containerView.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reading from the arguments rather than from fields means the text comes back when the
        // fragment is recreated.
        String body = getArguments().getString("BUNDLE_KEY_BODY");
        String title = getArguments().getString("BUNDLE_KEY_TITLE");
        titleView.setText(title);
        bodyView.setText(body);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.text_dialog;
    }
}
