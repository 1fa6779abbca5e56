package com.bravilin.photolab.stub;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Stand-in for GPUImage's GL render (EGL, native, a device's GPU), which Robolectric can't run:
 * a Robolectric shadow, registered in src/test/resources/robolectric.properties, that hands the
 * image back unfiltered, as a new bitmap like the real render does.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {
    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
