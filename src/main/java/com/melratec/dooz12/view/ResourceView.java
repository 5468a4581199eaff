/*
 * Header bar that inflates a layout into itself and shows the coin count, the level and an
 * experience progress bar. A styled integer attribute selects the mode: 1 hides the experience
 * block, 0 shows it, and other values leave the layout's own visibility. The setters push text,
 * progress and a click listener straight to the child views.
 */
package com.melratec.dooz12.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melratec.dooz12.R;

public class ResourceView extends LinearLayout {

    private DoozTextView coinText, levelText;
    private View xpLayout;
    private ProgressBar progressBar;
    private View plusCoinsView;
    private int mode;

    public ResourceView(Context context) {
        this(context, null);
    }

    public ResourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ResourceView, 0, 0);
        // Without the attribute, mode stays 0, so the experience block is shown.
        if (a.hasValue(0))
            mode = a.getInt(0, 0);
        a.recycle();
        View v = inflate(context, R.layout.header_game_resource, this);
        coinText = (DoozTextView) v.findViewById(R.id.tvCoin);
        levelText = (DoozTextView) v.findViewById(R.id.tvLevel);
        xpLayout = v.findViewById(R.id.xp_layout);
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        plusCoinsView = v.findViewById(R.id.plusCoins);
        if (mode == 1) {
            xpLayout.setVisibility(GONE);
        } else if (mode == 0) {
            xpLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Shifts the range so the bar starts at min. For example, min 100, max 200 and progress 150
     * give max 100 and progress 50, which fills half the bar.
     */
    public void setProgress(int min, int max, int progress) {
        progressBar.setMax(max - min);
        progressBar.setProgress(progress - min);
    }

    public void setLevel(String level) {
        levelText.setText(level);
    }

    public void setCoin(String coin) {
        coinText.setText(coin);
    }

    /**
     * The listener goes to the plus-coins view, not to the whole header.
     */
    public void setCoinClickListener(OnClickListener listener) {
        plusCoinsView.setOnClickListener(listener);
    }
}
