/*
 * Shows the nine fixed width:height ratios as labelled chips. A tap records the position, rebinds
 * all rows so only that one reads as selected, and passes a new AspectRatio to the callback, which
 * must be set before the first tap.
 */
package com.bravilin.photolab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

/**
 * Aspect ratio chips; a tap reports the ratio and marks it selected.
 */
public class CollageRatioAdapter extends RecyclerView.Adapter<CollageRatioAdapter.Holder> {
    /**
     * Each pair is width then height; position 4, for example, is labelled "9:16" and yields
     * AspectRatio(9, 16).
     */
    public static final int[][] RATIOS = {{1, 1}, {4, 5}, {3, 4}, {2, 3}, {9, 16}, {16, 9}, {3, 2}, {4, 3}, {5, 4}};
    public final boolean collage;
    public Callback callback;
    /**
     * -1 leaves every chip unselected.
     */
    public int selectedPosition = -1;

    public interface Callback {
        void onRatioSelected(AspectRatio aspectRatio);
    }

    public CollageRatioAdapter(boolean collage) {
        this.collage = collage;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(RATIOS[position][0] + ":" + RATIOS[position][1]);
        holder.name.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return RATIOS.length;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tool_name);
            itemView.setOnClickListener(v -> {
                selectedPosition = getAdapterPosition();
                // notifyDataSetChanged rebinds every chip, which clears the old selection because
                // only selectedPosition is marked.
                notifyDataSetChanged();
                callback.onRatioSelected(new AspectRatio(RATIOS[selectedPosition][0], RATIOS[selectedPosition][1]));
            });
        }
    }
}
