package com.bravilin.photolab;

/**
 * The font list's listener; the adapter reaches the text tool through owner.
 */
public final class FontSelectListener implements FontListAdapter.FontClickListener {
    public final StickerListener owner;

    public FontSelectListener(StickerListener owner) {
        this.owner = owner;
    }
}
