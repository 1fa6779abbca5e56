/*
 * Keeps the collage filters as name and CGE config pairs, applies one config to a bitmap through a
 * short-lived CGE handler, and builds a preview bitmap for each filter.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;

import org.wysaid.nativePort.CGEImageHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage filters, applied through the CGE image handler.
 */
public class ImageFilterUtils {
    public static final FilterItem[] FILTERS = {
            new FilterItem("Original", ""),
            new FilterItem("Bright", "@adjust brightness 0.2"),
            new FilterItem("Contrast", "@adjust contrast 1.4"),
            new FilterItem("Mono", "@adjust saturation 0"),
            new FilterItem("Vivid", "@adjust saturation 1.6"),
            new FilterItem("Warm", "@adjust whitebalance 0.3 1"),
            new FilterItem("Cool", "@adjust whitebalance -0.3 1"),
            new FilterItem("Vignette", "@vignette 0.1 0.9")};

    public static Bitmap applyFilter(Bitmap bitmap, String config) {
        CGEImageHandler handler = new CGEImageHandler();
        handler.initWithBitmap(bitmap);
        handler.setFilterWithConfig(config);
        handler.processFilters();
        Bitmap result = handler.getResultBitmap();
        // The handler is released only after the result bitmap is taken, so each call creates and
        // frees its own native handler.
        handler.release();
        return result;
    }

    public static List<Bitmap> createFilterThumbnails(Bitmap thumb) {
        List<Bitmap> thumbnails = new ArrayList<>();
        for (FilterItem filter : FILTERS) {
            // Thumbnail i is made with FILTERS[i], so list indexes and array indexes refer to the
            // same filter.
            thumbnails.add(applyFilter(thumb, filter.config));
        }
        return thumbnails;
    }
}
