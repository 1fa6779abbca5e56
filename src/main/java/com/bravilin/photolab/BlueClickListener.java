/*
 * Click handler of the curve editor's blue channel button.
 */
package com.bravilin.photolab;

import android.content.Intent;
import android.view.View;

import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.photoeditor.R;

public final class BlueClickListener implements View.OnClickListener {
    public final CurveFragment fragment;

    public BlueClickListener(CurveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Same as GreenClickListener (green) for the blue curve (2).
     */
    @Override
    public final void onClick(View view) {
        CurveFragment curveFragment = this.fragment;
        // Passes the tap to the ad helper's counter with an intent for ImageEditActivity, then
        // sets canExit.
        curveFragment.adHelper.showAdWithCounter(new Intent(curveFragment.getContext(), ImageEditActivity.class), 50000, true);
        curveFragment.canExit = true;
        // Only the blue button gets its selected icon, the other three their unselected ones. Only
        // the blue marker icon stays visible.
        StringUtils.setButtonImage(curveFragment, R.drawable.ic_rgbune, curveFragment.rgbButton);
        StringUtils.setButtonImage(curveFragment, R.drawable.ic_redune, curveFragment.redButton);
        StringUtils.setButtonImage(curveFragment, R.drawable.ic_geenune, curveFragment.greenButton);
        StringUtils.setButtonImage(curveFragment, R.drawable.ic_bluesel, curveFragment.blueButton);
        curveFragment.rgbIcon.setVisibility(View.GONE);
        curveFragment.redIcon.setVisibility(View.GONE);
        curveFragment.greenIcon.setVisibility(View.GONE);
        curveFragment.blueIcon.setVisibility(View.VISIBLE);
        // Curve index 2 is blue, so later edits in curveView change the blue channel.
        curveFragment.curveView.setCurrentCurve(2);
        // All four buttons are deselected before the clicked view is selected, so exactly one
        // stays selected, even when the same button is tapped again.
        curveFragment.rgbButton.setSelected(false);
        curveFragment.redButton.setSelected(false);
        curveFragment.greenButton.setSelected(false);
        curveFragment.blueButton.setSelected(false);
        view.setSelected(true);
    }
}
