/*
 * Transformation that hands back the very same resource whatever the target size and adds nothing
 * to the disk cache digest; IDENTITY is one shared wildcard-typed instance.
 */
package com.bravilin.photolab;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final Transformation<?> IDENTITY = new IdentityTransformation<>();

    @Override
    public Resource<T> transform(
            Context context, Resource<T> toTransform, int outWidth, int outHeight) {
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // Do nothing.
    }

}
