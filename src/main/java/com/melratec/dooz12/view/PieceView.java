/*
 * ImageView for a game piece. The background drawable shows the piece's color, and the image on
 * top shows its kind. The color setters record the color in a field together with the background,
 * so getColor reports the last RED or BLUE applied.
 */
package com.melratec.dooz12.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.melratec.dooz12.R;

import unnamed.Color;

public class PieceView extends AppCompatImageView {
    private Color color;

    public PieceView(Context context) {
        super(context);
    }

    public PieceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyRed() {
        color = Color.RED;
        setBackgroundResource(R.drawable.nut_red);
    }

    private void applyBlue() {
        color = Color.BLUE;
        setBackgroundResource(R.drawable.nut_blue);
    }

    public void setImageResource(Color color, int id) {
        setColor(color);
        super.setImageResource(id);
    }

    public void setImageDrawable(Color color, Drawable drawable) {
        // Same choice as setColor. Any other color leaves the previous background and color field
        // in place.
        if (color == Color.BLUE) {
            applyBlue();
        } else if (color == Color.RED) {
            applyRed();
        }
        super.setImageDrawable(drawable);
    }

    /**
     * Clears both layers but not the color field, so getColor still returns the last color after a
     * reset.
     */
    public final void reset() {
        setImageResource(0);
        setBackgroundResource(0);
    }

    public void setColor(Color color) {
        if (color == Color.BLUE) {
            applyBlue();
        } else if (color == Color.RED) {
            applyRed();
        }
    }

    public Color getColor() {
        return color;
    }
}
