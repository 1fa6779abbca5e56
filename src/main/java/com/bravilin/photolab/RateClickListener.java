/*
 * Builds both store links from the running app's package name, so they point at whichever package
 * this code is built into.
 */
package com.bravilin.photolab;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bravilin.photolab.activity.SettingActivity;

/**
 * Opens the app's store page, in the web when no market app is installed.
 */
public final class RateClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public RateClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String pkg = activity.getPackageName();
        // market: is tried first so an installed store app can handle it; when no activity can,
        // startActivity throws ActivityNotFoundException and the catch opens the https page
        // instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
