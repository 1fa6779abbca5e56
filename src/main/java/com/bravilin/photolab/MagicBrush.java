package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A magic brush: a preview drawable for the list and the frame images stamped along a stroke.
 * With randomFrames the stamps pick their frames at random, otherwise in order.
 */
public class MagicBrush {
    public final int previewResId;
    public final List<Bitmap> frames = new ArrayList<>();
    public final boolean randomFrames;

    public MagicBrush(int previewResId, List<Integer> frameResIds, boolean randomFrames, Context context) {
        this.previewResId = previewResId;
        this.randomFrames = randomFrames;
        // Without randomFrames, stamps use the frames in this list order.
        for (Integer resId : frameResIds) {
            // Every frame is decoded now and kept for the brush's lifetime. decodeResource returns
            // null for a resource it cannot decode, and that null is added too.
            frames.add(BitmapFactory.decodeResource(context.getResources(), resId));
        }
    }
}
