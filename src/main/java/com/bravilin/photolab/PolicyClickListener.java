/*
 * Opens the privacy policy screen when the view it is set on is tapped; the settings activity is
 * both the Context for the explicit Intent and the one that starts it.
 */
package com.bravilin.photolab;

import android.content.Intent;
import android.view.View;

import com.bravilin.photolab.activity.PrivacyPolicyActivity;
import com.bravilin.photolab.activity.SettingActivity;

public final class PolicyClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public PolicyClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }
}
