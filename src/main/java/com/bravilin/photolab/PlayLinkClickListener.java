package com.bravilin.photolab;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bravilin.photolab.utils.PreferenceManager;

/**
 * "Update" on the update dialog: opens the app link from the ad config.
 */
public final class PlayLinkClickListener implements View.OnClickListener {
    public final InterstitialAdHelper helper;

    public PlayLinkClickListener(InterstitialAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        // The link is read when tapped, so the latest stored value is used. The dialog is not
        // closed here.
        helper.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceManager.getAppLink())));
    }
}
