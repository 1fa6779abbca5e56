/*
 * Turns seek bar progress into the erase view's brush radius and redraws the view. Nothing happens
 * while the fragment has no erase view.
 */
package com.bravilin.photolab;

import android.widget.SeekBar;

public class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {

  public final EraseFragment fragment;

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  public RadiusSeekListener(EraseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    EraseImageView maskEditView = this.fragment.eraseView;
    if (maskEditView != null) {
      // The +2 keeps the radius at 2 or more. At progress 0 the radius is 2, and at progress 50 it
      // is 52.
      maskEditView.setRadius(progress + 2);
      this.fragment.eraseView.invalidate();
    }
  }
}
