/*
 * Calls applyIconColors first, then colours the style tab's icon and label with the primary
 * colour. It then shows the font list, closes the keyboard and loads the fonts.
 */
package com.bravilin.photolab;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravilin.photolab.photoeditor.R;

/**
 * Switches the text panel to the font tab.
 */
public final class FontStyleClickListener implements View.OnClickListener {
    public final TextFragment owner;

    public FontStyleClickListener(TextFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.applyIconColors();
        StringUtils.setIconColor(owner, R.color.colorPrimary, owner.textStyleIcon);
        owner.textStyleLabel.setTextColor(owner.getActivity().getResources().getColor(R.color.colorPrimary));
        owner.fontList.setVisibility(View.VISIBLE);
        owner.hideKeyboard();
        // A new horizontal layout manager is attached on every tap, before loadFonts fills the
        // list.
        owner.fontList.setLayoutManager(new LinearLayoutManager(owner.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        owner.loadFonts();
    }
}
