/*
 * Click handler that switches the EraseFragment background to the check4 drawable: it shows a copy
 * loaded through loadScaledBitmap with the fragment's viewWidth and viewHeight and stores a plain
 * load in the static sourceBitmap.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.photoeditor.R;

public class TransButtonClick implements View.OnClickListener {
    public final EraseFragment fragment;

    public TransButtonClick(EraseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.textureBgImage.setImageBitmap(BitmapUtils.loadScaledBitmap(this.fragment.getActivity(), R.drawable.check4, this.fragment.viewWidth, this.fragment.viewHeight));
        EraseFragment.sourceBitmap = BitmapUtils.loadBitmap(this.fragment.getActivity(), R.drawable.check4);
    }
}
