/*
 * Shows a name field with a save button and a Google sign-in button, and lets a SignInPresenter
 * drive what the dialog displays. Injection in onCreate fills the presenter, onActivityCreated
 * hands it the activity, and bindContent finds the views, wires the listeners and attaches the
 * dialog last. The presenter talks back through RoomListView methods used as they stand: showItem
 * fills the name field, removeItem sets the Google text, setInteractive enables the name field,
 * and the loading and error calls toggle the progress bar, save button and error text.
 */
package com.melratec.dooz12.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozTextView;

import unnamed.RoomListView;
import unnamed.SignInPresenter;

/**
 * Name entry and Google sign-in dialog. Every action goes through the injected presenter, which
 * gets this dialog as its view in bindContent and loses it in onDestroyView().
 */
public class LoginDialog extends BaseDialog implements RoomListView, View.OnClickListener {

    /**
     * Package-private so LoginDialogInjector can assign it. It must be set before bindContent,
     * onClick or onDestroyView run, because each of them dereferences it.
     */
    SignInPresenter presenter;
    private EditText nameField;
    private DoozTextView errorText;
    private ProgressBar progressBar;
    private ImageView saveButton;
    private DoozTextView googleText;

    public static LoginDialog newInstance() {
        return new LoginDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().getApplicationContext();
        // Fills presenter before any later lifecycle method reads it.
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.setActivity(getActivity());
    }

    @Override
    protected void bindContent(ViewGroup containerView) {
        nameField = (EditText) containerView.findViewById(R.id.etName);
        errorText = (DoozTextView) containerView.findViewById(R.id.tvError);
        progressBar = (ProgressBar) containerView.findViewById(R.id.pbCheckName);
        saveButton = (ImageView) containerView.findViewById(R.id.ivSaveName);
        googleText = (DoozTextView) containerView.findViewById(R.id.tvGoogle);

        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every character change, so the presenter hears about each keystroke, not
                // only about the save click.
                presenter.showNameDialog();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        saveButton.setOnClickListener(this);
        containerView.findViewById(R.id.btnGoogleLogin).setOnClickListener(this);

        // Attached only after every view field is assigned, so a callback made during attach finds
        // non-null views.
        presenter.attachView(this);
    }

    @Override
    public void showError(String message) {

        // The error text stays hidden until this is called. showEmpty hides it again with
        // INVISIBLE, which keeps its layout space.
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(message);
    }

    @Override
    public void showLoading() {
        // The progress bar takes the save button's place so the name can't be submitted twice
        // while a check runs; hideLoading swaps them back.
        progressBar.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpty() {
        errorText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setInteractive(boolean enable) {
        // Only the name field is toggled; the save and Google buttons stay clickable.
        nameField.setEnabled(enable);
    }

    @Override
    public void showItem(String item) {
        nameField.setText(item);
    }

    @Override
    public void removeItem(String item) {
        googleText.setText(item);
    }

    /**
     * Called once a Google account is bound; the dialog has nothing left to do.
     */
    @Override
    public void clearList() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs, but the ids differ, so at most one branch runs per
        // click.
        if (v.getId() == R.id.ivSaveName) {
            // Sends the field's current text exactly as typed; this class does no checking of its
            // own.
            presenter.changeName(nameField.getText().toString());
        }
        if (v.getId() == R.id.btnGoogleLogin) {
            presenter.startGoogleSignIn();
        }
    }

    @Override
    public void onDestroyView() {
        // Detach before super.onDestroyView() so the presenter holds no reference to this dialog
        // past this point.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_layout;
    }
}
