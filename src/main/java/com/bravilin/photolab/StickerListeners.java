package com.bravilin.photolab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base view of the editor's photo view; Callback is how a sticker view reports a tap to edit.
 */
public class StickerListeners extends RelativeLayout {

    public interface Callback {
        /**
         * Called with the sticker the user tapped, so it can be opened for editing.
         */
        void onStickerTapped(StickerBase sticker);
    }

    public StickerListeners(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
