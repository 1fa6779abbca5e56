/*
 * Lists the fixed RATIOS table as "w:h" labels, one centred TextView row per pair. A tap builds an
 * AspectRatio from that row's pair and passes it to listener.
 */
package com.bravilin.photolab;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Square fit's list of frame ratios; a tap applies the ratio through the listener.
 */
public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioHolder> {
    /**
     * Each pair is width then height, and getItemCount returns the table length, so there are nine
     * rows.
     */
    public static final int[][] RATIOS = {{1, 1}, {4, 5}, {3, 4}, {2, 3}, {9, 16}, {16, 9}, {3, 2}, {4, 3}, {5, 4}};
    /**
     * Must be non-null by the time any row is tapped.
     */
    public Listener listener;

    public interface Listener {
        void applyAspectRatio(AspectRatio ratio);
    }

    public static class RatioHolder extends RecyclerView.ViewHolder {
        public RatioHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RatioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not dp.
        textView.setPadding(24, 16, 24, 16);
        return new RatioHolder(textView);
    }

    @Override
    public void onBindViewHolder(RatioHolder holder, int position) {
        // The array is final so the anonymous listener can capture this row's pair; for example
        // position 4 gives {9, 16}, shown as "9:16".
        final int[] ratio = RATIOS[position];
        ((TextView) holder.itemView).setText(ratio[0] + ":" + ratio[1]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RatioAdapter.this.listener.applyAspectRatio(new AspectRatio(ratio[0], ratio[1]));
            }
        });
    }

    @Override
    public int getItemCount() {
        return RATIOS.length;
    }
}
