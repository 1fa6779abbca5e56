/*
 * Puts the check3 drawable, scaled to EraseFragment's view size, behind the erase view, and
 * replaces the shared source bitmap with the same drawable at its own size.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.photoeditor.R;

public class TransGrayButtonClick implements View.OnClickListener {
    public final EraseFragment fragment;

    public TransGrayButtonClick(EraseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.textureBgImage.setImageBitmap(BitmapUtils.loadScaledBitmap(this.fragment.getActivity(), R.drawable.check3, this.fragment.viewWidth, this.fragment.viewHeight));
        // sourceBitmap is static, so this replacement is seen by every EraseFragment instance.
        EraseFragment.sourceBitmap = BitmapUtils.loadBitmap(this.fragment.getActivity(), R.drawable.check3);
    }
}
