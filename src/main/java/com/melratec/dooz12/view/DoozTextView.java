/*
 * TextView that takes its typeface from the injected TypefaceProvider. Both constructors share
 * initFont, which injects fontManager before reading it, so the font is applied whether the view
 * is built from code or XML.
 */
package com.melratec.dooz12.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.melratec.dooz12.DoozApplication;

import unnamed.TypefaceProvider;

public class DoozTextView extends AppCompatTextView {
    public TypefaceProvider fontManager;

    public DoozTextView(Context context) {
        super(context);
        initFont(context);
    }

    public DoozTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context);
    }

    private void initFont(Context context) {
        context.getApplicationContext();
        DoozApplication.getAppComponent().inject(this);
        this.setTypeface(fontManager.getTypeface());
    }
}
