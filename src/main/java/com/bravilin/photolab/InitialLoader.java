/*
 * Starts loading the edit image by creating the activity's inner LoadBitmapTask with the path part
 * of imageUri and executing it with no arguments.
 */
package com.bravilin.photolab;

import com.bravilin.photolab.activity.ImageEditActivity;

public final class InitialLoader implements Runnable {
    public final ImageEditActivity activity;

    public InitialLoader(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageEditActivity.LoadBitmapTask task = activity.new LoadBitmapTask(activity.imageUri.getPath());
        task.execute(new Void[0]);
    }
}
