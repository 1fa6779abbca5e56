/*
 * Adapts FontsContractCompat.FontInfo to FontScorer, so TypefaceCompat.selectBestMatch can rank
 * font infos by their own weight and italic flag; the constructor argument is ignored.
 */
package com.bravilin.photolab;

import androidx.core.provider.FontsContractCompat;

public class FontInfoScorer implements TypefaceCompat.FontScorer<FontsContractCompat.FontInfo> {
    public FontInfoScorer(TypefaceCompat typefaceCompat) {

    }

    @Override
    public int getWeight(FontsContractCompat.FontInfo fontInfo) {
        return fontInfo.getWeight();
    }

    @Override
    public boolean isItalic(FontsContractCompat.FontInfo fontInfo) {
        return fontInfo.isItalic();
    }
}
