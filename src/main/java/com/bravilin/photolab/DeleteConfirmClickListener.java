/*
 * Handles the confirm click of a delete dialog. It dismisses the dialog first, then asks
 * CreationImageActivity to delete the image at the stored index. Any exception from the delete is
 * printed, so the click handler itself never throws.
 */
package com.bravilin.photolab;

import android.app.Dialog;
import android.view.View;

import com.bravilin.photolab.activity.CreationImageActivity;

import java.util.Objects;

public final class DeleteConfirmClickListener implements View.OnClickListener {
   public final CreationImageActivity activity;
   public final Dialog dialog;
   public final int index;
   @Override
   public final void onClick(View view) {
      Objects.requireNonNull(activity);
      dialog.dismiss();
      try {
         activity.deleteImage(index);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public DeleteConfirmClickListener(CreationImageActivity activity, Dialog dialog, int index) {
      this.activity = activity;
      this.dialog = dialog;
      this.index = index;
   }
}
