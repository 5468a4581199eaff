/*
 * Builds each dialog from two layouts: base_dialog as the frame, with the subclass's layout
 * inflated into its dialogContent group, which is then passed to bindContent. The close button's
 * visibility can be set before the view exists; it is kept in a field and applied when the frame
 * is built. Dismissal reaches an optional listener after the framework has handled it.
 */
package com.melratec.dooz12.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;

import unnamed.EmojiResolver;

/**
 * Frame of the app's dialogs: a close button, a loading bar and the content layout that a
 * subclass names in getLayoutResId. The content is bound in bindContent, before the subclass's
 * onActivityCreated runs.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Public and assigned by injection in onCreate, so it is null before then.
     */
    public EmojiResolver emojiResolver;
    private DismissListener dismissListener;
    private boolean closeButtonVisible = true;
    private View closeButton;
    private View loadingView;

    public interface DismissListener {
        void onDismiss();
    }

    protected abstract void bindContent(ViewGroup content);

    protected abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static type here is BaseDialog, so this picks inject(BaseDialog), which sets
        // emojiResolver.
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frame = inflater.inflate(R.layout.base_dialog, container, false);
        ViewGroup content = (ViewGroup) frame.findViewById(R.id.dialogContent);
        // attachToRoot is true, so the content becomes a child of dialogContent and bindContent's
        // lookups find its views.
        inflater.inflate(getLayoutResId(), content, true);
        loadingView = frame.findViewById(R.id.dialogLoading);
        closeButton = frame.findViewById(R.id.btnClose);
        closeButton.setVisibility(closeButtonVisible ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs last, so subclasses can rely on closeButton and loadingView already being set.
        bindContent(content);
        return frame;
    }

    /**
     * May be called before the dialog is shown; the frame applies it when it is built.
     */
    public void setCloseButtonVisible(boolean visible) {
        closeButtonVisible = visible;
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the loading bar above the content; the content stays shown and usable.
     */
    public void showLoadingView() {
        // Does nothing before onCreateView; unlike the close button setting, a request made
        // earlier is not remembered.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener hears every dismissal, whatever closed the dialog. null removes it.
     */
    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the dialog is already dismissed when the listener is called.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
