/*
 * Draws one board cell. A RelativeLayout container's background marks the cell's state, and a
 * PieceView inside it shows the piece. Every constructor inflates cell_layout and finds both
 * children, and the other methods rely on those two fields being set. clearCell resets both
 * layers, while setEmpty resets only the piece. blinkPiece plays an animation and then swaps the
 * piece image for a coin.
 */
package com.melratec.dooz12.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melratec.dooz12.R;

import unnamed.Color;

public class CellView extends LinearLayout {
    private RelativeLayout imageContainer;
    private PieceView piece;

    public CellView(Context context) {
        super(context);
        initViews(context);
    }

    public CellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.cell_layout, this);
        // Both lookups must come after the inflate, and setEmptyBackground below needs
        // imageContainer already found.
        imageContainer = (RelativeLayout) findViewById(R.id.imageView);
        piece = (PieceView) findViewById(R.id.piece);
        setEmptyBackground();
    }

    /**
     * The cast requires the container's layout params to be LinearLayout.LayoutParams.
     */
    public void setMargin(int l, int t, int r, int b) {
        ((LinearLayout.LayoutParams) imageContainer.getLayoutParams()).setMargins(l, t, r, b);
    }

    /**
     * Overrides padding to set the piece's margins inside its container, so this view's own
     * padding is never changed by this call.
     */
    @Override
    public void setPadding(int l, int t, int r, int b) {
        ((RelativeLayout.LayoutParams) piece.getLayoutParams()).setMargins(l, t, r, b);
    }

    public void setImage(Color color, int resId) {
        piece.setImageResource(color, resId);
    }

    public final void setEmptyBackground() {
        imageContainer.setBackgroundResource(R.drawable.empty_piece);
    }

    public final void setGreenBackground() {
        imageContainer.setBackgroundResource(R.drawable.piece_green);
    }

    public final void clearCell() {
        setEmptyBackground();
        piece.reset();
    }


    /**
     * Leaves the container background as it is, so a green highlight survives, unlike clearCell.
     */
    public void setEmpty() {
        piece.reset();
    }

    public PieceView getChildView() {
        return piece;
    }

    public final void blinkPiece(final Animation.AnimationListener listener) {
        final PieceView p = piece;
        // A cell whose piece has no drawable is skipped entirely, and the listener then gets no
        // callbacks.
        if ((p.getDrawable() != null)) {
            Animation anim = AnimationUtils.loadAnimation(p.getContext(), R.anim.fast_blink);
            anim.setAnimationListener(new Animation.AnimationListener () {
                @Override
                public final void onAnimationStart(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    // Uses the single-argument ImageView setter, so the colored background stays
                    // and only the foreground becomes a coin. The caller's listener is told after
                    // the swap.
                    p.setImageResource(R.drawable.ic_coin);
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                    if (listener != null) {
                        listener.onAnimationRepeat(animation);
                    }
                }
            });
            p.startAnimation(anim);
        }
    }
}
