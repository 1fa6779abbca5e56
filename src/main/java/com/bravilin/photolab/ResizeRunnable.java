package com.bravilin.photolab;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class ResizeRunnable implements Runnable {
    public final StickerFragment holder;

    public ResizeRunnable(StickerFragment holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StickerFragment stickerFragment = this.holder;
        // Both views are sized to currentBitmap's pixel size. The casts require a FrameLayout
        // parent and a RelativeLayout parent respectively.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickerFragment.photoContainer.getLayoutParams();
        layoutParams.height = stickerFragment.currentBitmap.getHeight();
        layoutParams.width = stickerFragment.currentBitmap.getWidth();
        // Setting the params again lets the view pick up the changed size.
        stickerFragment.photoContainer.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) stickerFragment.imageView.getLayoutParams();
        layoutParams2.height = stickerFragment.currentBitmap.getHeight();
        layoutParams2.width = stickerFragment.currentBitmap.getWidth();
        stickerFragment.imageView.setLayoutParams(layoutParams2);
        // This logs previewBitmap's size, not the currentBitmap used for sizing above.
        Log.d("TAG", "!Height ::" + stickerFragment.previewBitmap.getHeight() + "   !Width ::" + stickerFragment.previewBitmap.getWidth());
    }
}
