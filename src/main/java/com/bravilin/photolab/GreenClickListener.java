/*
 * Switches the curve editor to the green channel. It shows an ad through the counter helper with
 * an ImageEditActivity intent and sets the exit flag. It then sets images on the four channel
 * buttons so that only green gets its selected image, and shows only the green icon. Finally it
 * selects curve 1 and marks the tapped view as selected while clearing the other three buttons.
 */
package com.bravilin.photolab;

import android.content.Intent;
import android.view.View;

import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.photoeditor.R;

public final class GreenClickListener implements View.OnClickListener {
    public final CurveFragment editor;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CurveFragment curveFragment = this.editor;
        curveFragment.adHelper.showAdWithCounter(new Intent(curveFragment.getContext(), ImageEditActivity.class), 50000, true);
        curveFragment.canExit = true;
        StringUtils.setButtonImage(curveFragment, R.drawable.ic_rgbune, curveFragment.rgbButton);
        StringUtils.setButtonImage(curveFragment, R.drawable.ic_redune, curveFragment.redButton);
        StringUtils.setButtonImage(curveFragment, R.drawable.ic_geensel, curveFragment.greenButton);
        StringUtils.setButtonImage(curveFragment, R.drawable.ic_blurune, curveFragment.blueButton);
        curveFragment.rgbIcon.setVisibility(View.GONE);
        curveFragment.redIcon.setVisibility(View.GONE);
        curveFragment.greenIcon.setVisibility(View.VISIBLE);
        curveFragment.blueIcon.setVisibility(View.GONE);
        // Index 1 is the curve this green handler makes current.
        curveFragment.curveView.setCurrentCurve(1);
        view.setSelected(true);
        curveFragment.rgbButton.setSelected(false);
        curveFragment.redButton.setSelected(false);
        curveFragment.blueButton.setSelected(false);
    }

    public GreenClickListener(CurveFragment curveFragment) {
        this.editor = curveFragment;
    }
}
