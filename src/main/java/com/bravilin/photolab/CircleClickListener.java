/*
 * Flips the text fragment's shadow button between two states kept in its tag, swapping the icon
 * and the preview's shadow together so they stay in step.
 */
package com.bravilin.photolab;

import android.graphics.Color;
import android.view.View;

import com.bravilin.photolab.photoeditor.R;

/**
 * Toggles the text shadow: tag 0 off, 1 on.
 */
public final class CircleClickListener implements View.OnClickListener {
    public final TextFragment owner;

    public CircleClickListener(TextFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.circleButton.getTag().equals(0)) {
            owner.circleButton.setTag(1);
            owner.circleButton.setImageResource(R.drawable.ic_circlepressed);
            owner.textPreview.setShadowLayer(1.6f, 4.0f, 4.0f, Color.WHITE);
        } else {
            owner.circleButton.setTag(0);
            owner.circleButton.setImageResource(R.drawable.ic_circle);
            // A radius of 0 removes the shadow layer, so the preview shows no shadow.
            owner.textPreview.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
        }
    }
}
