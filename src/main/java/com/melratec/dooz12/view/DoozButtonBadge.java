/*
 * Compound button with an icon, a caption and an optional badge. It is built by inflating
 * dooz_button_badge and reading the DoozButtonBadge style attributes. The shorter constructors
 * pass defaults through the mask constructor to the three-argument one, which fills every child
 * from the attributes. Child views are found through findCachedView, which keeps each id's lookup
 * in a map created on first use.
 */
package com.melratec.dooz12.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melratec.dooz12.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DoozButtonBadge extends FrameLayout {
    private Drawable icon;
    private String badge;
    private String caption;
    private HashMap viewCache;

    public final String getBadge() {
        return badge;
    }

    /**
     * null is stored as "". An empty badge hides tvBadge; any other text shows it.
     */
    public final void setBadge(String value) {
        CharSequence text = value;
        badge = value != null ? value : "";
        boolean isEmpty;
        if (text != null && text.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        if (isEmpty) {
            DoozTextView badgeView = (DoozTextView) this.findCachedView(R.id.tvBadge);
            Intrinsics.checkExpressionValueIsNotNull(badgeView, "tvBadge");
            badgeView.setVisibility(View.GONE);
        } else {
            DoozTextView badgeView = (DoozTextView) this.findCachedView(R.id.tvBadge);
            Intrinsics.checkExpressionValueIsNotNull(badgeView, "tvBadge");
            badgeView.setVisibility(View.VISIBLE);
            // This second lookup is served from the cache, so it does not search the view tree
            // again.
            badgeView = (DoozTextView) this.findCachedView(R.id.tvBadge);
            Intrinsics.checkExpressionValueIsNotNull(badgeView, "tvBadge");
            badgeView.setText(text);
        }

    }

    public final String getCaption() {
        return caption;

    }

    public final void setCaption(String caption) {
        // Updates only the field. tvText gets the caption once in the constructor and is not
        // refreshed here.
        this.caption = caption;
    }

    public DoozButtonBadge(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public DoozButtonBadge(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    // Bits of mask select default values: 2 drops attrs, 4 resets defStyleAttr
    public DoozButtonBadge(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public DoozButtonBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before setBadge below, which overwrites badge. caption is replaced by the index 1
        // read and becomes null when that attribute is absent.
        badge = "";
        caption = "";
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.dooz_button_badge, (ViewGroup) this);
        // The code reads index 0 as badge text, 1 as caption and 2 as the icon resource.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.DoozButtonBadge, 0, 0);
        setBadge(styledAttrs.getString(0));
        int iconResId = styledAttrs.getResourceId(2, -1);
        // -1 marks a missing icon attribute. icon then stays null, and setImageDrawable(null)
        // leaves the image empty.
        if (iconResId != -1) {
            icon = ContextCompat.getDrawable(context, iconResId);
        }

        caption = styledAttrs.getString(1);
        ((AppCompatImageView) this.findCachedView(R.id.img)).setImageDrawable(icon);
        DoozTextView textView = (DoozTextView) this.findCachedView(R.id.tvText);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvText");
        textView.setText(caption);
        // Recycled only after the last attribute read, since a TypedArray may not be read after
        // recycle.
        styledAttrs.recycle();
    }

    private View findCachedView(int id) {
        // Created lazily. A null lookup result is stored too, but because get then returns null,
        // the next call searches again.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
