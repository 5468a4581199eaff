/*
 * A one-button dialog whose confirm action can be replaced from outside; the button dismisses the
 * dialog after acting.
 */
package com.melratec.dooz12.dialog;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.StoreActivity;

/**
 * Tells the player that the coins are not enough and offers to buy some. The confirm button
 * calls the ConfirmListener, or opens the store when none is set.
 */
public class CoinNeededDialog extends BaseDialog {

    /**
     * null by default, which makes the button open the store.
     */
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public static CoinNeededDialog newInstance() {
        return new CoinNeededDialog();
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    protected void bindContent(ViewGroup containerView) {
        containerView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A caller's listener replaces the store screen entirely; e.g. with one set,
                // StoreActivity is not opened.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                } else {
                    startActivity(new Intent(getContext(), StoreActivity.class));
                }
                // Runs after either branch.
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coin_needed_dialog;
    }
}
