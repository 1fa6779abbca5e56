package com.bravilin.photolab;

/**
 * Feeds a FontInfo's declared weight and italic flag to TypefaceCompat.selectBestMatch.
 */
public class FontInfoScorer implements TypefaceCompat.FontScorer<ResultWrapper.FontInfo> {
    public FontInfoScorer(TypefaceCompat typefaceCompat) {

    }

    @Override
    public int getWeight(ResultWrapper.FontInfo fontInfo) {
        return fontInfo.weight;
    }

    @Override
    public boolean isItalic(ResultWrapper.FontInfo fontInfo) {
        return fontInfo.italic;
    }
}
