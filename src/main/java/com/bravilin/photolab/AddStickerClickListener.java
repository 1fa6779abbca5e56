/*
 * Click handler tied to one CollationActivity: each click hides that activity's add-sticker image
 * and then passes the activity's sticker list wrapper to its slideUp method.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.uiview.CollationActivity;

public final class AddStickerClickListener implements View.OnClickListener {
    public final CollationActivity activity;

    public AddStickerClickListener(CollationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The add button hides while the sticker list slides up.
        this.activity.addStickerImage.setVisibility(View.GONE);
        this.activity.slideUp(this.activity.stickerListWrap);
    }
}
