/*
 * Lets the user enter a token and check it through a TokenContract presenter. bindContent injects
 * dependencies, finds the description, check button and token field, starts the presenter with the
 * context and this view, and then routes check clicks to presenter.onResult. The TokenView
 * callbacks act on two widgets: hideRetry and hideContent switch the check button's loading
 * display on and off, showRetry and hideLoading show and hide the close button, and showContent
 * empties the token field.
 */
package com.melratec.dooz12.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozButtonLoading;
import com.melratec.dooz12.view.DoozTextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import unnamed.TokenContract;
import unnamed.TokenView;

public final class ReportTokenDialog extends BaseDialog implements TokenView {

    /**
     * Only ever cleared in onDestroyView, and only if it is not null.
     */
    private HashMap cache;
    private DoozTextView descriptionView;
    private DoozButtonLoading checkButton;
    private EditText tokenField;
    /**
     * Public and filled by the injection at the start of bindContent; every read is null-checked
     * and throws if it is still unset.
     */
    public TokenContract presenter;

    protected void bindContent(ViewGroup view) {
        // Must run before presenter is read below, or the uninitialized-property check throws.
        DoozApplication.getAppComponent().inject(this);
        // A null container throws a NullPointerException before any view lookup.
        if (view == null) {
            Intrinsics.throwNpe();
        }
        View child = view.findViewById(R.id.tvDescription);
        // Each lookup is checked for null, so a layout without one of these ids throws an
        // exception that names the failing expression.
        Intrinsics.checkExpressionValueIsNotNull(child, "view!!.findViewById(R.id.tvDescription)");
        descriptionView = (DoozTextView) child;
        child = view.findViewById(R.id.btnCheck);
        Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.btnCheck)");
        checkButton = (DoozButtonLoading) child;
        child = view.findViewById(R.id.etToken);
        Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.etToken)");
        tokenField = (EditText) child;
        TokenContract tokenContract = presenter;
        if (tokenContract == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        // The presenter starts before the click listener exists, so no click can reach onResult
        // before start.
        tokenContract.start(context, this);
        DoozButtonLoading doozButtonLoading = checkButton;
        if (doozButtonLoading == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCheck");
        }
        doozButtonLoading.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View v) {

                TokenContract presenter = ReportTokenDialog.this.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                }
                // The button's loading state and the token text are both read at click time, so
                // they reflect the state at the moment of the click.
                presenter.onResult(checkButton.getLoadingState(), tokenField.getText().toString());
            }
        });
    }

    public void showLoading() {
        // Delegates to the base dialog's loading view.
        showLoadingView();
    }

    public void hideLoading() {
        // Hides the close button; showRetry makes it visible again.
        setCloseButtonVisible(false);
    }

    public void showContent() {
        EditText editText = tokenField;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etToken");
        }
        // Clears the token field so the next entry starts empty.
        editText.setText("");
    }

    public void hideContent() {
        DoozButtonLoading doozButtonLoading = checkButton;
        if (doozButtonLoading == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCheck");
        }
        doozButtonLoading.hideLoading();
    }

    public void showRetry() {
        setCloseButtonVisible(true);
    }

    public void showError(String message) {
        // A null message throws before any toast is built.
        Intrinsics.checkParameterIsNotNull(message, "message");
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void hideRetry() {
        DoozButtonLoading doozButtonLoading = checkButton;
        if (doozButtonLoading == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCheck");
        }
        // Puts the check button into its loading display; hideContent takes it back out.
        doozButtonLoading.showLoading();
    }

    public void onDestroyView() {
        // The cache is cleared after the base teardown; the null guard covers the case where it
        // was never created.
        super.onDestroyView();
        if (cache != null) {
            cache.clear();
        }
    }

    protected int getLayoutResId() {
        return R.layout.report_token_layout;
    }
}
