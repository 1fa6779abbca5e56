package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.activity.ClgImageSelectionActivity;

/**
 * Ends the picker's loading state once the folder list is built.
 */
public class FolderListUpdater implements Runnable {
    public final ClgImageSelectionActivity activity;

    public FolderListUpdater(ClgImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This touches views, so it must run on the main thread.
        activity.loadingView.setVisibility(View.GONE);
        // selectedRecycler must already have an adapter, or this throws NullPointerException.
        activity.selectedRecycler.getAdapter().notifyDataSetChanged();
    }
}
