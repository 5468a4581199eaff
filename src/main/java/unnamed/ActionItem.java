/*
 * A popup entry whose only changeable state is its text colour resource. It starts as white, and
 * applyStyle switches it to green for good because nothing sets it back. The id is always 0 and
 * isKeepOpen is always false.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.melratec.dooz12.R;

/**
 * One entry of an ActionPopup: a title with no icon, in white on the popup's background. Tapping
 * it closes the popup.
 */
public class ActionItem {
    private final String title;
    /**
     * Holds a colour resource id, not a colour value, so it has to be resolved against resources
     * before it is drawn.
     */
    private int textColorRes = R.color.white;

    public ActionItem(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Always null: these items carry text only, and ActionPopup hides the icon view.
     */
    public final Drawable getIcon() {
        return null;
    }

    public final int getTextColorRes() {
        return textColorRes;
    }

    /**
     * Every item reports 0, so ids cannot tell two items apart.
     */
    public final int getId() {
        return 0;
    }

    public final boolean isKeepOpen() {
        return false;
    }

    /**
     * Style for a popup without a background (the coin award): green text instead of white.
     */
    public final void applyStyle() {
        textColorRes = R.color.green;
    }
}
