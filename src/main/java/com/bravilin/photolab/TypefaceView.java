package com.bravilin.photolab;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The text view a font request is for: the typeface it shows and the applier still pending.
 */
public class TypefaceView {
    public final TextView textView;
    public Typeface currentTypeface;
    public TypefaceApplier pendingApplier;

    public TypefaceView(TextView textView) {
        this.textView = textView;
    }

    public void refresh() {
        // Applies currentTypeface again. A null typeface gives the platform default.
        textView.setTypeface(currentTypeface);
    }
}
