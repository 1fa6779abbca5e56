/*
 * Opens the settings screen from the home screen: each click starts SettingActivity with an
 * explicit intent, using the held HomeActivity both as launching context and as the intent's
 * source.
 */
package com.bravilin.photolab;

import android.content.Intent;
import android.view.View;

import com.bravilin.photolab.activity.HomeActivity;
import com.bravilin.photolab.activity.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SettingClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
