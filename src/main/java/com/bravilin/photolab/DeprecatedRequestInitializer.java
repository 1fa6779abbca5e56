/*
 * Callback contract handed a Context and a GlideBuilder so an implementation can adjust that
 * builder.
 */
package com.bravilin.photolab;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface DeprecatedRequestInitializer {
    void initialize(Context context, GlideBuilder builder);

}
