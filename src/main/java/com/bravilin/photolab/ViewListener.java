/*
 * Receives click, long click and selection events for item views.
 */
package com.bravilin.photolab;

import android.view.View;

public interface ViewListener {
   void onItemClick(View view);

   void onItemLongClick(View view);

   void onItemSelected(View view);
}
