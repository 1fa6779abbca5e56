/*
 * A horizontal RecyclerView whose adapter also holds the ViewPager it follows. setUpWithAdapter
 * attaches the adapter and listens for page selection. On each selected page it stores the index
 * on the adapter, rebinds every tab and scrolls the strip to that tab. Adapter subclasses can read
 * currentIndicatorPosition while binding.
 */
package com.bravilin.photolab.uiview.sticker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of tabs kept in step with a ViewPager.
 */
public class ScrollTBLayout extends RecyclerView {
    public float positionThreshold;

    public ScrollTBLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setUpWithAdapter(final Adapter<?> adapter) {
        setAdapter(adapter);
        adapter.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored before notifyDataSetChanged so the rebound tabs see the new index.
                adapter.currentIndicatorPosition = position;
                adapter.notifyDataSetChanged();
                scrollToPosition(position);
            }
        });
    }

    public void setPositionThreshold(float positionThreshold) {
        this.positionThreshold = positionThreshold;
    }

    /**
     * Tabs for the pages of viewPager; the tab of the current page is marked.
     */
    public abstract static class Adapter<T extends ViewHolder> extends RecyclerView.Adapter<T> {
        public final ViewPager viewPager;
        /**
         * Starts at 0 and changes only when a page is selected.
         */
        public int currentIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }
    }
}
