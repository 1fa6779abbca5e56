/*
 * The placement is ignored, and loadAd only posts an error to the listener.
 */
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnext.core.AppnextError;

/** Stand-in for Appnext's BannerView (inflated from XML): a load never fills. */
public class BannerView extends FrameLayout {
    private BannerListener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        AppnextError.post(() -> {
            if (listener != null) listener.onError(new AppnextError());
        });
    }
}
