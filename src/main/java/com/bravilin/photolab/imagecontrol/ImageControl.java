/*
 * Adds no behaviour to AppCompatImageView; its one constructor is the one layout inflation calls.
 */
package com.bravilin.photolab.imagecontrol;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The editor's main photo view.
 */
public class ImageControl extends AppCompatImageView {
    public ImageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
