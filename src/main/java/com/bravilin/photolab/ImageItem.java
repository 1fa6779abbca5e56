package com.bravilin.photolab;

/**
 * One gallery image: its file path and, in the collage picker, its position.
 */
public class ImageItem {
    public String path;
    /**
     * Stays 0 for items made by GridItemClickListener, which sets only path.
     */
    public int position;
}
