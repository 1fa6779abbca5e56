/*
 * Target for Glide image loads. It reports its size through a callback and removes that callback
 * on request. It receives drawables when a load starts, fails or is cleared, and the resource with
 * an ItemMatcher when ready. It stores its Request and also gets lifecycle calls.
 */
package com.bravilin.photolab;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

public interface ImageTarget<R> extends LifecycleListener {
    void getSize(SizeReadyCallback sizeReadyCallback);

    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void onResourceReady(R r, ItemMatcher<? super R> itemMatcher);

    void removeCallback(SizeReadyCallback sizeReadyCallback);

    void setRequest(Request request);

    Request getRequest();
}
