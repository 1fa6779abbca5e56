/*
 * Bundles a PhotoEditorView and a Bitmap into one callback object that an ImageGLSurfaceView calls
 * through surfaceCreated once its GL surface exists. Only the constructor sets the two final
 * fields.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;

import com.bravilin.photolab.imagecontrol.PhotoEditorView;

import org.wysaid.view.ImageGLSurfaceView;

public final class EditorBitmapCallback implements ImageGLSurfaceView.OnSurfaceCreatedCallback
{
    public final PhotoEditorView editorView;
    public final Bitmap bitmap;
    
    public EditorBitmapCallback(final PhotoEditorView editorView, final Bitmap bitmap) {
        this.editorView = editorView;
        this.bitmap = bitmap;
    }

    @Override
    public void surfaceCreated() {
    }
}
