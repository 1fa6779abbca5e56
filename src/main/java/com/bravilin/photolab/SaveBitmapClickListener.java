package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.view.View;

public class SaveBitmapClickListener implements View.OnClickListener {

  public final SquareFitFragment owned;

  public @Override void onClick(View view) {

    // Turning the cache off and on drops the old cached bitmap, so getDrawingCache renders the
    // wrapper's current contents.
    owned.instagramWrapper.setDrawingCacheEnabled(false);
    owned.instagramWrapper.setDrawingCacheEnabled(true);
  owned.new FilterTask().execute(new Bitmap[]{owned.instagramWrapper.getDrawingCache(false)});
  }

  public SaveBitmapClickListener(SquareFitFragment squareFitFragment) {

    this.owned = squareFitFragment;
  }
}
