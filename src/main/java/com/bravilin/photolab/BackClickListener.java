/*
 * Turns a click on any view it is attached to into a back press on the held activity, so the view
 * acts as a back button.
 */
package com.bravilin.photolab;

import android.view.View;

import android.app.Activity;

public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }
}
