/*
 * Handles a tap on the text color tab. It resets the tab icons, tints the color tab's icon and
 * label with colorPrimary, and closes the keyboard. It then reuses fontList as a horizontal list
 * that showColors fills.
 */
package com.bravilin.photolab;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravilin.photolab.photoeditor.R;

public final class ColorTabClickListener implements View.OnClickListener {
    public final TextFragment owner;

    public ColorTabClickListener(TextFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.applyIconColors();
        StringUtils.setIconColor(owner, R.color.colorPrimary, owner.textColorIcon);
        owner.textColorLabel.setTextColor(owner.getActivity().getResources().getColor(R.color.colorPrimary));
        // The other panels are hidden so only the item list shows.
        owner.fontList.setVisibility(View.VISIBLE);
        owner.hideKeyboard();
        // A new horizontal layout manager is set on each tap, before the color items are loaded
        // into the list.
        owner.fontList.setLayoutManager(new LinearLayoutManager(owner.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        owner.showColors();
    }
}
