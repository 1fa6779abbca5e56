package com.bravilin.photolab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the list to a center view once a scroll comes to rest. Subclasses must be
 * CenterSnapScrollListener, because snapToTarget casts to it.
 */
public abstract class SnapScrollListener extends RecyclerView.r {
    public final RecyclerView.t scrollListener =
            new RecyclerView.t() {
                public boolean scrolled = false; // True if scrolled at least once

                @Override
                public void a(RecyclerView recyclerView, int newState) {
                    // Snaps only on an idle state that follows actual movement. The flag is
                    // cleared before snapping.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                        scrolled = false;
                        snapToTarget();
                    }
                }

                @Override
                public void b(RecyclerView recyclerView, int dx, int dy) {
                    // Zero deltas, as RecyclerView sends after layout, do not count as a scroll.
                    if (dx != 0 || dy != 0) {
                        scrolled = true;
                    }
                }
            };

    public RecyclerView recyclerView;

    /**
     * No-op when no RecyclerView is set or it has no layout manager.
     */
    public void snapToTarget() {
        if (recyclerView == null) {
            return;
        }

        final RecyclerView.o layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        CenterSnapScrollListener snapListener = (CenterSnapScrollListener) this;
        View snapView;
        // f() selects the horizontal center search and e() the vertical one. When neither is true,
        // nothing snaps.
        if (layoutManager.f()) {
            snapView = snapListener.findSnapView(layoutManager, snapListener.findCenterViewHorizontalLayout(layoutManager));
        } else if (layoutManager.e()) {
            snapView = snapListener.findSnapView(layoutManager, snapListener.findCenterViewVerticalLayout(layoutManager));
        } else {
            snapView = null;
        }

        if (snapView == null) {
            return;
        }

        int[] snapDistances = calculateDistanceToView(layoutManager, snapView);
        // Scrolls only when some offset remains, so an already aligned view causes no scroll.
        if (snapDistances[0] != 0 || snapDistances[1] != 0) {
            recyclerView.smoothScrollBy(snapDistances[0], snapDistances[1]);
        }
    }

    public abstract int[] calculateDistanceToView(RecyclerView.o layoutManager, View targetView);
}
