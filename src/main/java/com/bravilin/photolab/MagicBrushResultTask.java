package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.widget.Toast;

/**
 * Delivers a brush result. A non-null bitmap goes to the activity listener as unflagged, then the
 * fragment manager is called. A null bitmap shows only a short toast.
 */
public final class MagicBrushResultTask implements Runnable {
    public final MagicBrushFragment fragment;
    public final Bitmap bitmap;

    public MagicBrushResultTask(MagicBrushFragment magicBrushFragment, Bitmap bmp) {
        fragment = magicBrushFragment;
        bitmap = bmp;
    }

    @Override
    public final void run() {
        MagicBrushFragment magicBrushFragment = fragment;
        if (bitmap != null) {
            magicBrushFragment.activityListener.onBitmapReady(bitmap, Boolean.valueOf(false), Boolean.valueOf(false));
            magicBrushFragment.getFragmentManager().popBackStack(null, 1);
        } else {
            Toast.makeText(magicBrushFragment.getContext(), "NAAAAAA", Toast.LENGTH_SHORT).show();
        }
    }
}
