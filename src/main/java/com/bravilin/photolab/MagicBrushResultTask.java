/*
 * Runnable that delivers a finished brush result. With a bitmap, it hands the image to the
 * fragment's activity listener with both flags false, then pops the fragment manager's back stack.
 * With a null bitmap, it shows only a short toast and leaves the back stack as it is.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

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
            magicBrushFragment.activityListener.onBitmapReady(bitmap, false, false);
            // Passing a null name with the inclusive flag pops every entry on this manager's back
            // stack, not just the top one.
            magicBrushFragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            Toast.makeText(magicBrushFragment.getContext(), "NAAAAAA", Toast.LENGTH_SHORT).show();
        }
    }
}
