/*
 * Builds an ACTION_SEND intent of type text/plain. Its subject is the app name, and its body is a
 * Play Store details link ending in this app's package name, read from the SettingActivity at
 * click time.
 */
package com.bravilin.photolab;

import android.content.Intent;
import android.view.View;

import com.bravilin.photolab.activity.SettingActivity;
import com.bravilin.photolab.photoeditor.R;

/**
 * Shares the app's store link as text through the chooser.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public ShareClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // createChooser makes the system show its app picker on every share, titled Share via,
        // instead of going straight to a remembered default app.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
