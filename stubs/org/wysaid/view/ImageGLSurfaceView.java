package org.wysaid.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Stand-in for CGE (android-gpuimage-plus) ImageGLSurfaceView, native and not served here: only
 * its surface-created callback type is used.
 */
public class ImageGLSurfaceView extends GLSurfaceView {
    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }
}
