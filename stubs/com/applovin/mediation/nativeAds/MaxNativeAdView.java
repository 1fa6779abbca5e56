/*
 * A plain FrameLayout built from XML.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for AppLovin MAX's MaxNativeAdView. */
public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
