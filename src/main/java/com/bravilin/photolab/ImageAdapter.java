package com.bravilin.photolab;

import android.content.Context;

import java.util.ArrayList;

/**
 * The collage picker's grid: the gallery grid with the camera tile in cell 0.
 */
public class ImageAdapter extends ImagePickerAdapter {

    public ImageAdapter(Context context, ArrayList<ImageItem> images) {
        super(context, images, true);
    }
}
