package com.bravilin.photolab;

import android.content.Intent;
import android.net.Uri;

import com.bravilin.photolab.activity.ImageEditActivity;

/**
 * "CUT" mode start (no caller sets that mode): loads the photo named by the intent like InitialLoader.
 */
public final class CutFragmentStarter implements Runnable {
    public final ImageEditActivity activity;
    public final Intent intent;

    public CutFragmentStarter(ImageEditActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // The intent must carry a "URI" string extra. imageUri is set before the loader runs, on
        // this same thread.
        this.activity.imageUri = Uri.parse(this.intent.getStringExtra("URI"));
        new InitialLoader(this.activity).run();
    }
}
