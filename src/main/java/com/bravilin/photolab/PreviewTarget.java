/*
 * A ResultSink holding the ImageView where FilterTask shows its filtered bitmap.
 */
package com.bravilin.photolab;

import android.widget.ImageView;

public class PreviewTarget implements AdjustFragment.ResultSink {
    public final ImageView imageView;

    public PreviewTarget(AdjustFragment fragment, ImageView imageView) {
        this.imageView = imageView;
    }
}
