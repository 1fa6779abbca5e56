/*
 * Shows or hides an ad container depending on how an ad load ends: a failed load collapses the
 * container and a successful load makes it visible.
 */
package com.bravilin.photolab;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

public class AdVisibilityListener extends AdListener {

        public final FrameLayout container;

        public AdVisibilityListener(AdManager adHelper, FrameLayout adContainer) {

            container = adContainer;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // GONE rather than INVISIBLE, so the empty ad slot takes no layout space.
            container.setVisibility(View.GONE);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            container.setVisibility(View.VISIBLE);
        }

}
