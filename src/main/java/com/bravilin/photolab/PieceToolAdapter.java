/*
 * Tool strip for the selected collage piece; a tap passes its position straight to the activity's
 * onPieceToolSelected.
 */
package com.bravilin.photolab;

import com.bravilin.photolab.uiview.CollationActivity;

import java.util.List;

/**
 * The selected piece's tool strip: replace, crop, filter.
 */
public class PieceToolAdapter extends ToolAdapter {

    public interface Callback {
        void onPieceToolSelected(int position);
    }

    public PieceToolAdapter(CollationActivity activity, List<String> tools) {
        super(activity, tools);
    }

    @Override
    public void onTap(int position) {
        activity.onPieceToolSelected(position);
    }
}
