/*
 * Sends a click on one neon menu row to the activity's selectSpiral, along with the clicked view
 * and the position fixed at construction. The adapter's callback must be a NeonEditActivity, or
 * the cast throws.
 */
package com.bravilin.photolab;

import android.view.View;

import com.bravilin.photolab.neon.NeonEditActivity;

public class SpiralClickListener implements View.OnClickListener {
    public final NeonMenuAdapter adapter;
    public final int position;

    public SpiralClickListener(NeonMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((NeonEditActivity) this.adapter.callback).selectSpiral(v, this.position);
    }
}
