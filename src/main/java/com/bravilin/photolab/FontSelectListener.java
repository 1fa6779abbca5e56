package com.bravilin.photolab;

/**
 * The font list's listener; the adapter reaches the text tool through owner.
 */
public final class FontSelectListener implements FontListAdapter.FontClickListener {
    public final TextFragment owner;

    /**
     * One listener serves one TextFragment, and owner never changes after construction.
     */
    public FontSelectListener(TextFragment owner) {
        this.owner = owner;
    }
}
