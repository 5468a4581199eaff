/*
 * Inflates dooz_button_loading and toggles two children, the tvDescription label and the loading
 * indicator. The constructor starts with the label shown and the indicator hidden. showLoading and
 * hideLoading then swap them and record the current mode in loadingState. Children are looked up
 * through findCachedView, which caches each id's view in a lazily created map.
 */
package com.melratec.dooz12.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melratec.dooz12.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Button whose text and progress bar swap places. Both use INVISIBLE, not GONE, so the button
 * keeps its size while switching.
 */
public final class DoozButtonLoading extends FrameLayout {
    private boolean loadingState;
    private String text;
    private HashMap viewCache;

    public DoozButtonLoading(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public DoozButtonLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    // Bits of mask select default values: 2 drops attrs, 4 resets defStyleAttr
    public DoozButtonLoading(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public DoozButtonLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The inflate must come before setText and the loading lookup, since both search the
        // inflated children.
        View.inflate(context, R.layout.dooz_button_loading, (ViewGroup) this);
        // The text attribute is read only when attrs is given.
        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.DoozButtonLoading, 0, 0);
            this.setText(styledAttrs.getString(0));
            styledAttrs.recycle();
        }

        View loadingView = this.findCachedView(R.id.loading);
        Intrinsics.checkExpressionValueIsNotNull(loadingView, "loading");
        // Starting hidden makes a new button match hideLoading's end state, and loadingState is
        // already false by default.
        loadingView.setVisibility(View.INVISIBLE);
    }

    private final void setLoadingState(boolean loadingState) {
        this.loadingState = loadingState;
    }

    public final boolean getLoadingState() {
        return loadingState;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        // The field also takes null, but then the label keeps its previous text.
        text = value;
        if (value != null) {
            DoozTextView descriptionView = (DoozTextView) this.findCachedView(R.id.tvDescription);
            Intrinsics.checkExpressionValueIsNotNull(descriptionView, "tvDescription");
            descriptionView.setText(value);
        }

    }

    public final void showLoading() {
        // getLoadingState reports true from here until hideLoading runs, and calling this twice
        // changes nothing more.
        loadingState = true;
        View view = this.findCachedView(R.id.loading);
        Intrinsics.checkExpressionValueIsNotNull(view, "loading");
        view.setVisibility(View.VISIBLE);
        view = this.findCachedView(R.id.tvDescription);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvDescription");
        view.setVisibility(View.INVISIBLE);
    }

    public final void hideLoading() {
        loadingState = false;
        // Shows the label before hiding the indicator, the reverse of showLoading, and both end
        // with exactly one of the two visible.
        View view = this.findCachedView(R.id.tvDescription);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvDescription");
        view.setVisibility(View.VISIBLE);
        view = this.findCachedView(R.id.loading);
        Intrinsics.checkExpressionValueIsNotNull(view, "loading");
        view.setVisibility(View.INVISIBLE);
    }

    private View findCachedView(int id) {
        // Same lazy cache as in the other compound views, and a null result is looked up again on
        // the next call.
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
