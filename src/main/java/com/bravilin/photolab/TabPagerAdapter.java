/*
 * Fills a tab strip tied to a ViewPager: one tab per pager page, each showing an icon decoded from
 * the app's assets, with a bottom border on the tab at currentIndicatorPosition. A tap moves the
 * pager to that tab's page.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.uiview.sticker.ScrollTBLayout;

import java.io.IOException;

/**
 * The sticker pages' tabs: each shows the first sticker of its page; a tap opens the page.
 */
public class TabPagerAdapter extends ScrollTBLayout.Adapter<TabPagerAdapter.Holder> {
    /**
     * Indexed by tab position in onBindViewHolder.
     */
    public static final String[] TAB_ICONS = {"stickers/sticker_00001.png", "stickers/sticker_00019.png"};
    public final Context context;

    public TabPagerAdapter(ViewPager viewPager, Context context) {
        super(viewPager);
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        try {
            holder.icon.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open(TAB_ICONS[position])));
        } catch (IOException e) {
            // On a failed open the stack trace is printed and the icon keeps its earlier bitmap.
            e.printStackTrace();
        }
        // Resource 0 removes the border, so a recycled holder does not keep an old one.
        holder.icon.setBackgroundResource(position == currentIndicatorPosition ? R.drawable.border_bottom : 0);
    }

    @Override
    public int getItemCount() {
        // The tab count is read from the pager's adapter on each call.
        return viewPager.getAdapter().getCount();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tab_icon);
            // The position is read at tap time, so a holder reused for another tab opens the right
            // page.
            itemView.setOnClickListener(v -> viewPager.setCurrentItem(getAdapterPosition()));
        }
    }
}
