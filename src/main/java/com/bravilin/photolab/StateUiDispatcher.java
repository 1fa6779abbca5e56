package com.bravilin.photolab;

import android.view.View;

/**
 * Shows the offset seek bar of {@link EraseFragment} on the UI thread when the
 * mask view reports state 5.
 */
public class StateUiDispatcher implements EraseImageView.OnStateChangeListener {
    public final EraseFragment fragment;

    public StateUiDispatcher(EraseFragment eraseFragment) {
        fragment = eraseFragment;
    }

    @Override
    public void onStateChanged(final int state) {
        // The change may arrive off the UI thread, so it is posted to the activity. This needs the
        // fragment to still be attached.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Other states leave the seek bar as it is. Nothing here hides it.
                if (state == 5) {
                    fragment.offsetSeekbarLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
