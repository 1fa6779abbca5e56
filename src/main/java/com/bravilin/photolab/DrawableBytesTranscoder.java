/*
 * Turns a Drawable resource into bytes by picking a delegate from the drawable's runtime type.
 * Bitmap drawables go to the bitmap-to-bytes transcoder, GIF drawables go to the GIF-to-bytes
 * transcoder, and any other drawable yields null. The pool and both delegates are fixed at
 * construction.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifDrawableBytesTranscoder;

    public DrawableBytesTranscoder(
            BitmapPool bitmapPool,
            ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
            ResourceTranscoder<GifDrawable, byte[]> gifDrawableBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapBytesTranscoder = bitmapBytesTranscoder;
        this.gifDrawableBytesTranscoder = gifDrawableBytesTranscoder;
    }

    @Override
    public Resource<byte[]> transcode(
            Resource<Drawable> toTranscode, Options options) {
        Drawable toConvert = toTranscode.get();
        // The bitmap is wrapped in a BitmapResource tied to the pool, so the bitmap transcoder
        // receives the Resource<Bitmap> it requires.
        if (toConvert instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) toConvert;
            Resource<Bitmap> bitmapResource =
                    BitmapResource.obtain(bitmapDrawable.getBitmap(), bitmapPool);
            return bitmapBytesTranscoder.transcode(bitmapResource, options);
        } else if (toConvert instanceof GifDrawable) {
            // The double cast through the raw Resource type is needed because Resource<Drawable>
            // cannot be cast to Resource<GifDrawable> directly; the instanceof check above makes
            // it hold.
            @SuppressWarnings("unchecked")
            Resource<GifDrawable> gifDrawableResource = (Resource<GifDrawable>) (Resource) toTranscode;
            return gifDrawableBytesTranscoder.transcode(gifDrawableResource, options);
        } else {
            return null;
        }
    }
}
