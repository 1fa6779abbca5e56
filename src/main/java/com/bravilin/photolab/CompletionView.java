/*
 * Gives an AutoCompleteTextView a separate ListPopupWindow anchored to itself, whose item clicks
 * go to CompletionItemClickListener; setSelectedValue writes a chosen item back as text.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

/**
 * Auto-complete field whose suggestions show in its own popup; picks go through
 * CompletionItemClickListener.
 */
public class CompletionView extends AutoCompleteTextView {
    public final Popup popup;

    public CompletionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        popup = new Popup(context);
        popup.setAnchorView(this);
        popup.setOnItemClickListener(new CompletionItemClickListener(this));
    }

    public static void setSelectedValue(CompletionView view, Object item) {
        // Passing false to setText keeps the new text from triggering filtering again.
        view.setText(view.convertSelectionToString(item), false);
    }

    public static class Popup extends ListPopupWindow {
        public ListView listView;

        public Popup(Context context) {
            super(context);
        }

        @Override
        public void show() {
            super.show();
            // The list view exists only once the popup is shown, so it is captured here after
            // super.show().
            listView = getListView();
        }

        public boolean isAvailable() {
            return isShowing();
        }
    }
}
