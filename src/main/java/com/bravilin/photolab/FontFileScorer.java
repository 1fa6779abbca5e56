package com.bravilin.photolab;

import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;

/**
 * Feeds a font file entry's weight and italic flag to TypefaceCompat.selectBestMatch.
 */
public class FontFileScorer implements TypefaceCompat.FontScorer<FontFileResourceEntry> {
    /**
     * The TypefaceCompat argument is not stored. Scoring reads only each entry's own weight and
     * italic flag.
     */
    public FontFileScorer(TypefaceCompat typefaceCompat) {
    }

    @Override
    public int getWeight(FontFileResourceEntry entry) {
        return entry.getWeight();
    }

    @Override
    public boolean isItalic(FontFileResourceEntry entry) {
        return entry.isItalic();
    }
}
