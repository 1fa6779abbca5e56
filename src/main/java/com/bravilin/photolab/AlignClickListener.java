/*
 * Cycles the text preview's alignment on each tap. The current state is an Integer tag on the
 * align button, and each step also swaps the button's icon.
 */
package com.bravilin.photolab;

import android.view.Gravity;
import android.view.View;

import com.bravilin.photolab.photoeditor.R;

/**
 * Cycles the text alignment: tag 1 centre, 2 left, 3 right.
 */
public final class AlignClickListener implements View.OnClickListener {
    public final TextFragment owner;

    public AlignClickListener(TextFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The tag is compared with equals, so it must already hold an Integer before the first
        // tap. Any tag other than 1 or 2 falls to centre. Example: tag 2 becomes 3 and the text
        // goes right.
        if (owner.alignButton.getTag().equals(1)) {
            owner.alignButton.setTag(2);
            owner.textPreview.setGravity(Gravity.LEFT);
            owner.alignButton.setImageResource(R.drawable.ic_alignleft);
        } else if (owner.alignButton.getTag().equals(2)) {
            owner.alignButton.setTag(3);
            owner.textPreview.setGravity(Gravity.RIGHT);
            owner.alignButton.setImageResource(R.drawable.ic_alignright);
        } else {
            owner.alignButton.setTag(1);
            owner.textPreview.setGravity(Gravity.CENTER);
            owner.alignButton.setImageResource(R.drawable.ic_centertextalignment);
        }
    }
}
