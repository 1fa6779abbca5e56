package com.bravilin.photolab;

/**
 * One image folder of the picker: path, name, cover image and number of images.
 */
public class CategoryItem {
    public String folderPath;
    public String folderName;
    public String coverPath;
    /**
     * Fields are set directly; until then the strings are null and the count is 0.
     */
    public int imageCount;
}
