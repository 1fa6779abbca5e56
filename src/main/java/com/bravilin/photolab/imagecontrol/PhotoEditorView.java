/*
 * Renders a filtered copy of sourceBitmap through the CGE image handler and shows the result.
 */
package com.bravilin.photolab.imagecontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import org.wysaid.nativePort.CGEImageHandler;

/**
 * Shows sourceBitmap with a CGE filter configuration applied.
 */
public class PhotoEditorView extends AppCompatImageView {
    public Bitmap sourceBitmap;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterEffect(String config) {
        // A new handler per call starts from sourceBitmap, so filters replace rather than stack;
        // sourceBitmap must be set first.
        CGEImageHandler handler = new CGEImageHandler();
        handler.initWithBitmap(this.sourceBitmap);
        handler.setFilterWithConfig(config);
        handler.processFilters();
        setImageBitmap(handler.getResultBitmap());
        handler.release();
    }
}
