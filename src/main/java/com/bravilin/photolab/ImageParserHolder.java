/*
 * Holds a mutable list of Glide image header parsers, empty when created.
 */
package com.bravilin.photolab;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageParserHolder {


    public final List<ImageHeaderParser> parsers = new ArrayList<>();

}
