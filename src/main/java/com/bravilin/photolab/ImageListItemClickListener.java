/*
 * Routes a tap on the image list. The first item asks for storage permissions before picking; any
 * other item passes its image path on according to the activity's mode. NEON and the default mode
 * start an editor for result, and COLLAGE hands the path to the collage screen. A "Background"
 * clue on the caller's intent returns the path instead. The activity's canClick flag gates every
 * tap and is cleared as soon as one is accepted.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.bravilin.photolab.activity.CustomImageListActivity;
import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.neon.NeonEditActivity;
import com.bravilin.photolab.uiview.CollationActivity;

public final class ImageListItemClickListener implements ImagePickerAdapter.ItemClickListener {
    public final CustomImageListActivity activity;

    public final void onItemClick(int position, View view) {
        // Only one tap is handled at a time. canClick is not set back to true here, so later taps
        // are dropped until something else restores it.
        if (activity.canClick) {
            activity.canClick = false;
            if (position == 0) {
                // The first item opens the picker, which needs storage access
                Dexter.withContext(activity)
                        .withPermissions("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new StoragePermissionListener(activity))
                        .withErrorListener(new HomePermissionErrorListener(activity)).onSameThread().check();
            } else if (activity.mode.equals("NEON")) {
                Intent intent = new Intent(activity, NeonEditActivity.class);
                intent.putExtra("URI", activity.images.get(position).path);
                // Both editors are started with the same request code, 1032.
                activity.startActivityForResult(intent, 1032);
                // A follow-up task runs 300 ms after the editor is started.
                new Handler().postDelayed(new EditorLaunchedTask(activity), 300L);
            } else if (activity.mode.equals("COLLAGE")) {
                // CollationActivity.instance is a static reference. The path goes to its
                // LoadImageTask, and this list then closes.
                CollationActivity collationActivity = CollationActivity.instance;
                String path = activity.images.get(position).path;
                collationActivity.new LoadImageTask().execute(new String[]{path});
                activity.finish();
            } else {
                // This check applies only in the default mode. A Clue extra of "Background"
                // returns the path instead of opening the editor.
                if ("Background".equals(activity.getIntent().getStringExtra("Clue"))) {
                    // Background mode hands the chosen path back to the caller, under the same
                    // "URI" key the editors take it by.
                    String path = activity.images.get(position).path;
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("URI", path));
                    activity.finish();
                    return;
                }
                Log.e("TAG", new StringBuilder("onItemClick: ").append(activity.images.get(position).path).toString());
                try {
                    Intent intent = new Intent(activity, ImageEditActivity.class);
                    intent.putExtra("URI", activity.images.get(position).path);
                    // MODE is the literal string "NULL", not a null value.
                    intent.putExtra("MODE", "NULL");
                    activity.startActivityForResult(intent, 1032);
                    new Handler().postDelayed(new EditorLaunchedTask(activity), 300L);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A tap that arrives while canClick is false is not handled and only schedules the
            // follow-up task, 500 ms later.
            new Handler().postDelayed(new EditorLaunchedTask(activity), 500L);
        }
    }

    public ImageListItemClickListener(CustomImageListActivity activity) {
        this.activity = activity;
    }
}
