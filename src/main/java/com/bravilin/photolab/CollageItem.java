package com.bravilin.photolab;

/**
 * One gallery folder in the collage picker: its path, name, a cover image and the image count.
 */
public class CollageItem {
    public String folderPath;
    public String folderName;
    /**
     * Fields are set directly; until then the strings are null and the count is 0.
     */
    public String imagePath;
    public int imageCount;
}
