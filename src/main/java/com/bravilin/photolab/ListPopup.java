/*
 * A popup that can be shown and dismissed and that exposes its list view.
 */
package com.bravilin.photolab;

import android.widget.ListView;

public interface ListPopup {

     ListView getListView();

     void show();

     void dismiss();

     boolean isShowing();
}
