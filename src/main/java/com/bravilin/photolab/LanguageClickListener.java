package com.bravilin.photolab;

import android.content.Intent;
import android.view.View;

import com.bravilin.photolab.activity.AppLanguageActivity;
import com.bravilin.photolab.activity.HomeActivity;

/**
 * Opens the language screen for a result, so Home recreates itself in the chosen language.
 */
public final class LanguageClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public LanguageClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Request code 102 comes back with the result and tells it apart from this activity's
        // other requests.
        activity.startActivityForResult(new Intent(activity, AppLanguageActivity.class), 102);
    }
}
