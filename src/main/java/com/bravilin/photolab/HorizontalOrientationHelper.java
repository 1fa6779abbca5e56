package com.bravilin.photolab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal mapping: start is left, end is right, and the "other" axis is vertical.
 */
public class HorizontalOrientationHelper extends OrientationHelper {
    @Override
    public int getTotalSpaceChange() {
        return this.layoutManager.p - this.layoutManager.N() - this.layoutManager.O();
    }

    @Override
    public int getEndAfterPadding() {
        return this.layoutManager.p - this.layoutManager.O();
    }

    @Override
    public int getDecoratedStart(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The left margin is subtracted, so the start includes the margin.
        return this.layoutManager.C(view) - layoutParams.leftMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The other axis is vertical, so the top and bottom margins are added.
        return this.layoutManager.D(view) + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Both horizontal margins are added to the measurement.
        return this.layoutManager.E(view) + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    @Override
    public int getStartAfterPadding() {
        return this.layoutManager.O();
    }

    @Override
    public int getPaddingStart() {
        return this.layoutManager.N();
    }

    @Override
    public int getEnd() {
        return this.layoutManager.n;
    }

    public HorizontalOrientationHelper(RecyclerView.LayoutManager layoutManager2) {
        super(layoutManager2, null);
    }

    @Override
    public int getTotalSpace() {
        return this.layoutManager.p;
    }

    @Override
    public void offsetChildren(int i) {
        this.layoutManager.a0(i);
    }

    @Override
    public int getEndPadding() {
        return this.layoutManager.o_2;
    }

    @Override
    public int getDecoratedEnd(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Only the right margin is added at the end side.
        return this.layoutManager.F(view) + layoutParams.rightMargin;
    }

    @Override
    public int getMarginEnd(View view) {
        // tmpRect is shared and overwritten on every call, by both this method and getMarginStart.
        this.layoutManager.U(view, true, this.tmpRect);
        return this.tmpRect.right;
    }

    @Override
    public int getMarginStart(View view) {
        this.layoutManager.U(view, true, this.tmpRect);
        return this.tmpRect.left;
    }
}
