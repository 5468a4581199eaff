/*
 * bindContent injects the presenter, finds the views, wires both buttons to the presenter and only
 * then attaches it. From then on the presenter drives the view through the GameRoomContract
 * callbacks, each of which only changes the visibility, enabled state or text of these views. The
 * views are found in bindContent, so every callback depends on it having run first.
 */
package com.melratec.dooz12.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozButton;
import com.melratec.dooz12.view.DoozTextView;

import unnamed.FreeCoinPresenter;
import unnamed.GameRoomContract;

/**
 * Free coins: the daily coin, whose button shows the countdown until it may be claimed again, and
 * a rewarded ad. The presenter drives it through GameRoomContract.
 */
public class FreeCoinDialog extends BaseDialog implements GameRoomContract {

    /**
     * Public so injection can set it; it is assigned in bindContent, not in onCreate.
     */
    public FreeCoinPresenter presenter;
    private DoozButton dailyCoinButton;
    private DoozButton adButton;
    private ProgressBar adLoading;
    private DoozTextView messageView;

    @Override
    protected void bindContent(ViewGroup containerView) {
        // BaseDialog's injection sets only emojiResolver; this one also sets presenter.
        DoozApplication.getAppComponent().inject(this);
        // All four views must exist in free_coin_dialog; if their types differ, these casts throw
        // ClassCastException.
        dailyCoinButton = (DoozButton) containerView.findViewById(R.id.btnDailyCoin);
        adButton = (DoozButton) containerView.findViewById(R.id.btnAdCoin);
        adLoading = (ProgressBar) containerView.findViewById(R.id.pbAd);
        messageView = (DoozTextView) containerView.findViewById(R.id.tvFreeCoinMessage);
        dailyCoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.claimFreeCoin();
            }
        });
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestAd();
            }
        });
        // Attach last: the timer reports at once.
        presenter.attach(this, getActivity());
    }

    /**
     * A reward the server granted, as a text dialog over this one.
     */
    @Override
    public void showDetails(String title, String message) {
        // A detached fragment has no activity, and then the details are dropped.
        if (getActivity() == null) return;
        TextDialogFragment.newInstance(title, message).show(getActivity().getSupportFragmentManager(), "free_coin_alert");
    }

    /**
     * Comes with every timer text; the daily coin button stays usable (a claim during the
     * countdown is not sent).
     */
    @Override
    public void showProgress() {
        dailyCoinButton.setVisibility(View.VISIBLE);
    }

    /**
     * A new claim clears the message of the last one.
     */
    @Override
    public void hideProgress() {
        messageView.setVisibility(View.GONE);
    }

    /**
     * While an ad is looked for; a new request clears the message of the last one.
     */
    @Override
    public void showEmpty() {
        messageView.setVisibility(View.GONE);
        // The spinner is shown and the button disabled together, so no second request starts from
        // the button while one is pending; hideEmpty reverses both.
        adLoading.setVisibility(View.VISIBLE);
        adButton.setEnabled(false);
    }

    @Override
    public void hideEmpty() {
        adLoading.setVisibility(View.GONE);
        adButton.setEnabled(true);
    }

    /**
     * The countdown ("01:02:05"), or the free_coin label once it is over.
     */
    @Override
    public void showError(String timerText) {
        dailyCoinButton.setText(timerText);
    }

    @Override
    public void showMessage(String message) {
        // The line stays visible until hideProgress or showEmpty hides it.
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.free_coin_dialog;
    }
}
