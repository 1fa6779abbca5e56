/*
 * Routes each button of the collage editor's bottom panels, by view id, to changes in
 * CollationActivity. The save branches commit the panel's choice into the activity's fields and
 * then call closePanel. closePanel slides the panel down and the tools list up, shows the save
 * control, relays the puzzle, turns piece highlighting and touch back on and resets editMode.
 * Close buttons go through onBackPressed instead, and the tab branches only swap which list is
 * shown.
 */
package com.bravilin.photolab;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.uiview.CollationActivity;

/**
 * The collage panels' buttons: close (x) goes back and undoes the panel, save (v) keeps its
 * result and closes it; the tabs switch a panel's page.
 */
public class CollagePanelClickListener implements View.OnClickListener {
    public final CollationActivity activity;

    public CollagePanelClickListener(CollationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CollationActivity a = activity;
        int id = v.getId();
        if (id == R.id.imgCloseLayout || id == R.id.imgCloseSticker || id == R.id.imgCloseFilter
                || id == R.id.imgCloseBackground || id == R.id.imgCloseText) {
            a.onBackPressed();
        } else if (id == R.id.imgSaveLayout) {
            // Only this save branch copies the view's current layout, piece padding, corner radian
            // and aspect ratio back into the activity fields.
            a.currentLayout = a.puzzleView.puzzleLayout;
            a.padding = a.puzzleView.getPiecePadding();
            a.radian = a.puzzleView.getPieceRadian();
            a.aspectRatio = a.puzzleView.aspectRatio;
            closePanel(a.layoutControl);
        } else if (id == R.id.imgSaveSticker) {
            if (a.addStickerImage.getVisibility() == View.VISIBLE) {
                a.slideUp(a.stickerListWrap);
            }
            a.addStickerImage.setVisibility(View.GONE);
            a.puzzleView.setHandlingSticker(null);
            closePanel(a.stickerControlLayout);
        } else if (id == R.id.imgSaveText) {
            a.addTextImage.setVisibility(View.GONE);
            a.puzzleView.setHandlingSticker(null);
            closePanel(a.textControlLayout);
        } else if (id == R.id.imgSaveFilter) {
            closePanel(a.filterControl);
        } else if (id == R.id.imgSaveBackground) {
            // A null pendingBackground means nothing was picked, so the previously saved
            // backgroundOption is kept.
            if (a.pendingBackground != null) {
                a.backgroundOption = a.pendingBackground;
            }
            closePanel(a.backgroundControl);
        } else if (id == R.id.tv_change_layout) {
            a.showLayoutTab();
        } else if (id == R.id.tv_change_border) {
            a.showBorderTab();
        } else if (id == R.id.tv_change_ratio) {
            a.showRatioTab();
        } else if (id == R.id.tv_color) {
            a.showColorTab();
        } else if (id == R.id.tv_radian) {
            showBackgroundTab(a.radianList, a.radianTab);
        } else if (id == R.id.tv_blur) {
            // A fresh adapter is built from the current pieces each time the blur tab opens, so
            // the blurred swatches follow the photos now in the collage.
            a.backgroundList.setAdapter(new ColorAdapter(a, a, a.puzzleView.getPuzzlePieces()));
            showBackgroundTab(a.backgroundList, a.blurTab);
        }
    }

    public void closePanel(View panel) {
        CollationActivity a = activity;
        a.slideDown(panel);
        a.slideUp(a.toolsList);
        a.showSaveControl();
        a.relayoutPuzzle();
        a.puzzleView.showPieceHighlight = true;
        a.puzzleView.setTouchEnable(true);
        a.puzzleView.invalidate();
        a.editMode = EditMode.NONE;
    }

    /**
     * Shows one list of the colour, radian and blur trio and styles its tab. Lists and tabs are
     * paired by array index, and background resource 0 clears the underline from the other tabs.
     */
    public void showBackgroundTab(RecyclerView list, TextView tab) {
        CollationActivity a = activity;
        RecyclerView[] lists = {a.colorList, a.radianList, a.backgroundList};
        TextView[] tabs = {a.colorTab, a.radianTab, a.blurTab};
        for (int i = 0; i < lists.length; i++) {
            lists[i].setVisibility(lists[i] == list ? View.VISIBLE : View.GONE);
            tabs[i].setBackgroundResource(tabs[i] == tab ? R.drawable.border_bottom : 0);
            tabs[i].setTextColor(ContextCompat.getColor(a, tabs[i] == tab ? R.color.textsel : R.color.unselected_color));
        }
    }
}
