package com.bravilin.photolab;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles picks from the completion popup, then forwards them to the owner's own listener and
 * dismisses the popup.
 */
public class CompletionItemClickListener implements AdapterView.OnItemClickListener {
    public final CompletionView owner;

    public CompletionItemClickListener(CompletionView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object selectedItem;
        // A negative position means the click did not come from a list row, so the popup list's
        // current selection is used instead.
        if (position < 0) {
            selectedItem = owner.popup.isAvailable()
                    ? owner.popup.listView.getSelectedItem() : null;
        } else {
            selectedItem = owner.getAdapter().getItem(position);
        }
        CompletionView.setSelectedValue(owner, selectedItem);
        AdapterView.OnItemClickListener listener = owner.getOnItemClickListener();
        if (listener != null) {
            // Missing view or position are filled from the list; when the popup is unavailable
            // they become null, -1 and Long.MIN_VALUE.
            if (view == null || position < 0) {
                view = owner.popup.isAvailable() ? owner.popup.listView.getSelectedView() : null;
                position = !owner.popup.isAvailable() ? -1 : owner.popup.listView.getSelectedItemPosition();
                id = !owner.popup.isAvailable()
                        ? Long.MIN_VALUE : owner.popup.listView.getSelectedItemId();
            }

            listener.onItemClick(owner.popup.listView, view, position, id);
        }

        // Dismissed even when no listener is set.
        owner.popup.dismiss();
    }
}
