/*
 * Shows a coin image whose background steps through four drawables by state. setCoinState picks
 * the drawable. No state field is kept, so the current state exists only as the background shown.
 */
package com.melratec.dooz12.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.melratec.dooz12.R;

public class HiddenCoinView extends RelativeLayout {
    private AppCompatImageView coinImage;

    public HiddenCoinView(Context context) {
        super(context);
        initView(context);
    }

    public HiddenCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.hidden_coin_layout, this);
        coinImage = (AppCompatImageView) view.findViewById(R.id.ivCoin);
        // Matches state 0, so a new view shows a hidden coin before any setCoinState call.
        coinImage.setBackgroundResource(R.drawable.coin_hide);
    }

    // state: 0 hidden, 1 and 2 partly revealed, 3 full coin
    public final void setCoinState(int state) {
        // Values outside 0 to 3 match no case and leave the background unchanged. For example, 4
        // or -1 change nothing.
        switch (state) {
            case 0:
                coinImage.setBackgroundResource(R.drawable.coin_hide);
                break;
            case 1:
                coinImage.setBackgroundResource(R.drawable.coin_one_three);
                break;
            case 2:
                coinImage.setBackgroundResource(R.drawable.coin_two_three);
                break;
            case 3:
                coinImage.setBackgroundResource(R.drawable.ic_coin);
                break;
        }
    }
}
