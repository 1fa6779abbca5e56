/*
 * Extends the nested-scrolling parent contract with variants of its callbacks that each take an
 * extra int type argument describing the scroll source.
 */
package com.bravilin.photolab;

import android.view.View;

import androidx.core.view.NestedScrollingParent;

public interface NestedScrollingParentCallbacks extends NestedScrollingParent {
    void dispatchNestedScrollRange(View target, int consumedX, int consumedY, int unconsumedX, int unconsumedY, int type);

    boolean startNestedScrollAxes(View child, View target, int axes, int type);

    void acceptNestedScrollAxes(View child, View target, int axes, int type);

    void stopNestedScrollOp(View target, int type);

    void preScrollNested(View target, int dx, int dy, int[] consumed, int type);
}
