/*
 * Holds a FontRequest together with a width and a height as one FamilyResourceEntry; all three
 * values are fixed when it is constructed.
 */
package com.bravilin.photolab;

import androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry;
import androidx.core.provider.FontRequest;

public final class PairedRequest implements FamilyResourceEntry {
    public final FontRequest source;
    public final int width;
    public final int height;

    public PairedRequest(FontRequest source, int width, int height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }
}
