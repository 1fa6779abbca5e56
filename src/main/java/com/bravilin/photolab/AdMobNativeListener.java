/*
 * Renders a loaded unified native ad into a host container. When an ad arrives, it inflates the
 * large native layout using the host's activity and makes it the container's only child. It then
 * registers each ad asset slot on the ad view, fills in the text, icon, video or image, price,
 * store and rating, and hides the slots the ad leaves empty. The ad object is attached to the view
 * only as the last step. The container is fixed at construction, so each load replaces whatever ad
 * the container showed before.
 */
package com.bravilin.photolab;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bravilin.photolab.photoeditor.R;

import java.util.List;

public class AdMobNativeListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final FrameLayout container;

    public final AdManager host;

    public AdMobNativeListener(AdManager adManager, FrameLayout container) {
        host = adManager;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The layout is inflated with no parent, so its root's own layout parameters are not
        // applied. The view takes the container's default parameters when it is added below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(host.activity).inflate(R.layout.big_native_adavance, null);
        // Clearing the container first means a second load replaces the earlier ad instead of
        // stacking a new view beside it.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);

        VideoController videoController = unifiedNativeAd.getVideoController();
        // The end-of-video callback only calls the superclass, so video end triggers no extra
        // behaviour here.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // These setters tell the ad view which child holds each asset. The getHeadlineView and
        // other getters below read these registrations back, so the setters must run before the
        // casts that fill the views.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // If the ad carries no icon, the dereference throws. The catch only prints the trace and
        // leaves the icon view as the layout defined it.
        try {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaView mediaView = adView.findViewById(R.id.appinstall_media);

        ImageView imageView = adView.findViewById(R.id.appinstall_image);
        // The media view is registered in every case, even when it is hidden just below.
        adView.setMediaView(mediaView);

        // With video, the static image view is hidden and the media view shows the content.
        // Otherwise the media view is hidden and the first image, if there is one, is shown.
        if (videoController.hasVideoContent()) {
            imageView.setVisibility(View.GONE);
        } else {
            // The static image view is registered with the ad only in the no-video branch.
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = unifiedNativeAd.getImages();

            // A null or empty image list leaves the image view showing its layout content.
            if (images != null && images.size() > 0) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        // The rating is a Double, so it is null-checked and then narrowed to float for the
        // RatingBar.
        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Attaching the ad comes after every asset view has been registered and filled.
        adView.setNativeAd(unifiedNativeAd);
    }
}
