/*
 * Shows one row per thumbnail, with the name of the filter at the same index, and reports the
 * tapped filter's config to the listener. Thumbnails and filters are matched by index, so filters
 * must hold at least as many entries as thumbnails. The highlighted row lives in selectedPosition,
 * which starts at the first row, so row 0 shows as selected before any tap.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

import java.util.List;

/**
 * Filter thumbnails with their names; a tap reports the filter's config.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public final List<Bitmap> thumbnails;
    public final Listener listener;
    public final Context context;
    public final List<FilterItem> filters;
    public int selectedPosition = 0;

    public interface Listener {
        void onFilterSelected(String config);
    }

    public FilterAdapter(List<Bitmap> thumbnails, Listener listener, Context context, List<FilterItem> filters) {
        this.thumbnails = thumbnails;
        this.listener = listener;
        this.context = context;
        this.filters = filters;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.thumb.setImageBitmap(thumbnails.get(position));
        holder.name.setText(filters.get(position).name);
        holder.name.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        // The row count follows the thumbnails, not the filters.
        return thumbnails.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.filter_thumb);
            name = itemView.findViewById(R.id.filter_name);
            itemView.setOnClickListener(v -> {
                // The position is read when the tap happens, so the holder needs no stored index.
                selectedPosition = getAdapterPosition();
                // Rebinds every row, so the previous row loses its selected state and the tapped
                // row gains it.
                notifyDataSetChanged();
                listener.onFilterSelected(filters.get(selectedPosition).config);
            });
        }
    }
}
