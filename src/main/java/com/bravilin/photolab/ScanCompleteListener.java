/*
 * Logs the path and content Uri of each file once the media scanner has finished with it; nothing
 * else is done with the result.
 */
package com.bravilin.photolab;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.bravilin.photolab.uiview.CollationActivity;

public class ScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CollationActivity.SaveImageTask task;

    public ScanCompleteListener(CollationActivity.SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The uri is null when the scan fails, and string concatenation prints that as "null".
        Log.i("ExternalStorage", "Scanned " + path + ": " + uri);
    }
}
