package com.bravilin.photolab;

import android.os.Handler;
import android.widget.HorizontalScrollView;

import com.bravilin.photolab.activity.ClgImageSelectionActivity;

/**
 * Runs on a background thread: waits for the new tray item to be laid out, then scrolls the tray
 * to its end on the handler's thread.
 */
public class DelayedScrollRunnable implements Runnable {
    public final ClgImageSelectionActivity activity;
    public final Handler handler;

    public DelayedScrollRunnable(ClgImageSelectionActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // The pause gives layout time to measure the new item. An interruption is only logged,
            // and the scroll still happens.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // fullScroll touches a view, so it is posted to the handler.
        handler.post(() -> activity.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT));
    }
}
