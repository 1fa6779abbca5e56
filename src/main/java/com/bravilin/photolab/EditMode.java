package com.bravilin.photolab;

/**
 * The collage editor's open panel.
 */
public enum EditMode {
    /**
     * NONE means no panel is open. Declaration order fixes each ordinal.
     */
    NONE, LAYOUT, BORDER, RATIO, FILTER, STICKER, TEXT, BACKGROUND, PIECE
}
