/*
 * Click listener that calls the image list activity's onBackPressed, so the on-screen back control
 * and the system back key run the same code.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.CustomImageListActivity;

public final class ImageListBackClickListener implements View.OnClickListener {
    public final CustomImageListActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public ImageListBackClickListener(CustomImageListActivity customImageListActivity) {
        this.activity = customImageListActivity;
    }
}
