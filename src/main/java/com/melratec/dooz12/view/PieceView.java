package com.melratec.dooz12.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.melratec.dooz12.R;

import unnamed.Color2;

/**
 * Image view whose background marks the owning color, RED or BLUE.
 */
public class PieceView extends AppCompatImageView {
    private Color2 color;

    public PieceView(Context context) {
        super(context);
    }

    public PieceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyRed() {
        color = Color2.RED;
        setBackgroundResource(R.drawable.nut_red);
    }

    private void applyBlue() {
        color = Color2.BLUE;
        setBackgroundResource(R.drawable.nut_blue);
    }

    public void setImageResource(Color2 color, int id) {
        setColor(color);
        super.setImageResource(id);
    }

    public void setImageDrawable(Color2 color, Drawable drawable) {
        if (color == Color2.BLUE) {
            applyBlue();
        } else if (color == Color2.RED) {
            applyRed();
        }
        super.setImageDrawable(drawable);
    }

    /**
     * Clears the image and background but keeps the color field, so getColor still returns the
     * last color.
     */
    public final void reset() {
        setImageResource(0);
        setBackgroundResource(0);
    }

    /**
     * Any color other than BLUE or RED, null included, leaves the color and background unchanged.
     */
    public void setColor(Color2 color) {
        if (color == Color2.BLUE) {
            applyBlue();
        } else if (color == Color2.RED) {
            applyRed();
        }
    }

    public Color2 getColor() {
        return color;
    }
}
