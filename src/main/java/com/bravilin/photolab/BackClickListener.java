package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.AppLanguageActivity;

/**
 * Routes a view click to the activity's own back handling, as if back were pressed.
 */
public final class BackClickListener implements View.OnClickListener {
    public final AppLanguageActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public BackClickListener(AppLanguageActivity activity) {
        this.activity = activity;
    }
}
