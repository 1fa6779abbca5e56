/*
 * A font family resource entry that holds its font file entries in an array, stored exactly as the
 * constructor receives it.
 */
package com.bravilin.photolab;

import androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;

public final class FontFamilyFilesResourceEntry implements FamilyResourceEntry {

    public final FontFileResourceEntry[] elements;

    public FontFamilyFilesResourceEntry(FontFileResourceEntry[] elements) {
        this.elements = elements;
    }
}
