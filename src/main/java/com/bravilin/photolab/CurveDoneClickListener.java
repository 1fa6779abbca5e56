/*
 * On a tap, takes the bitmap shown in the curve fragment's preview and passes it to the editor
 * through eventListener, then pops every back-stack entry. Any failure on the way, such as a
 * preview drawable that is not a BitmapDrawable, is printed and leaves the tool open.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class CurveDoneClickListener implements View.OnClickListener {
    public final CurveFragment fragment;

    public CurveDoneClickListener(CurveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hands the curves preview to the editor and closes the tool.
     */
    @Override
    public final void onClick(View view) {
        try {
            Bitmap bitmap = ((BitmapDrawable) this.fragment.previewImage.getDrawable()).getBitmap();
            this.fragment.eventListener.onBitmapReady(bitmap, false, false);
            this.fragment.getFragmentManager().popBackStack((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
