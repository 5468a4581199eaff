/*
 * Button that takes its typeface from the injected TypefaceProvider. Only the two-argument
 * constructor exists, so creating one in code also needs that form.
 */
package com.melratec.dooz12.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.melratec.dooz12.DoozApplication;

import unnamed.TypefaceProvider;

public class DoozButton extends AppCompatButton {

    public TypefaceProvider fontManager;

    public DoozButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        context.getApplicationContext();
        DoozApplication.getAppComponent().inject(this);
        this.setTypeface(fontManager.getTypeface());
    }
}
