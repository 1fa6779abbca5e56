/*
 * A click listener that snapshots SquareFitFragment's instagramWrapper view through its drawing
 * cache and passes that bitmap to a new FilterTask.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.view.View;

public class SaveBitmapClickListener implements View.OnClickListener {

  public final SquareFitFragment fragment;

  public @Override void onClick(View view) {

    // Turning the cache off and then on discards any older cached bitmap, so getDrawingCache
    // renders the view's current contents.
    fragment.instagramWrapper.setDrawingCacheEnabled(false);
    fragment.instagramWrapper.setDrawingCacheEnabled(true);
  fragment.new FilterTask().execute(new Bitmap[]{fragment.instagramWrapper.getDrawingCache(false)});
  }

  public SaveBitmapClickListener(SquareFitFragment squareFitFragment) {

    this.fragment = squareFitFragment;
  }
}
