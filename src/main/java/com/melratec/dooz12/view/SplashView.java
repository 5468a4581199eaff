/*
 * Splash screen that shows a progress bar while loading. On error it swaps the bar for an error
 * message with try-again and offline buttons, and it forwards taps on those buttons to a
 * SplashListener. Each constructor inflates the layout and starts in loading mode, and showError
 * and showLoading switch between the two states.
 */
package com.melratec.dooz12.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melratec.dooz12.R;

public class SplashView extends RelativeLayout implements View.OnClickListener {

    private ProgressBar progressBar;
    private LinearLayout buttonsLayout;
    /**
     * May stay null; button taps are then ignored.
     */
    private SplashListener listener;
    private DoozTextView errorText;

    public interface SplashListener {
        void onTryAgain();

        void onOffline();
    }

    public SplashView(Context context) {
        super(context);
        initView(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View v = inflate(context, R.layout.splash_layout, this);
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        buttonsLayout = (LinearLayout) v.findViewById(R.id.llButtons);
        errorText = (DoozTextView) v.findViewById(R.id.tvError);
        v.findViewById(R.id.btnTryAgain).setOnClickListener(this);
        v.findViewById(R.id.btnOffline).setOnClickListener(this);
        setLoading(true);
    }

    private void setLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(VISIBLE);
            buttonsLayout.setVisibility(GONE);
        } else {
            progressBar.setVisibility(GONE);
            buttonsLayout.setVisibility(VISIBLE);
        }
        // The error text copies the buttons' visibility, so it is shown exactly when the buttons
        // are and hidden while loading.
        errorText.setVisibility(buttonsLayout.getVisibility());
    }

    public void setListener(SplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each button calls only its own listener method, and only if a
        // listener is set.
        if (v.getId() == R.id.btnTryAgain && listener != null)
            listener.onTryAgain();
        if (v.getId() == R.id.btnOffline && listener != null)
            listener.onOffline();
    }

    public final void showError(String error) {
        // The text is set before the error state is revealed, so the message appears together with
        // the buttons.
        errorText.setText(error);
        setLoading(false);
    }

    public final void showLoading() {
        // Hides the buttons and the error text again and shows the progress bar.
        setLoading(true);
    }
}
