/*
 * Shows each EffectsFragment.Item's name in a padded TextView. The row at selectedPosition is
 * coloured with the primary colour and the rest with the icon colour. Each holder keeps the
 * adapter and passes itself to FilterItemClickListener when it is created.
 */
package com.bravilin.photolab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

import java.util.List;

/**
 * The named filter list of EffectsFragment; a tap goes to FilterItemClickListener.
 */
public class EffectsFilterAdapter extends RecyclerView.Adapter<EffectsFilterAdapter.FilterViewHolder> {
    public final List<EffectsFragment.Item> filters;
    public final FilterCallbacks callbacks;
    /**
     * Starts at 0, so the first item is highlighted before any tap; a new value shows only after
     * the rows are rebound.
     */
    public int selectedPosition = 0;

    public EffectsFilterAdapter(List<EffectsFragment.Item> filters, FilterCallbacks callbacks) {
        this.filters = filters;
        this.callbacks = callbacks;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 12 dp converted to pixels, used on all four sides.
        int pad = DpUtils.dpToPx(parent.getContext(), 12);
        textView.setPadding(pad, pad, pad, pad);
        return new FilterViewHolder(this, textView);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(this.filters.get(position).name);
        textView.setTextColor(textView.getResources().getColor(position == this.selectedPosition ? R.color.colorPrimary : R.color.iconcolor));
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public final EffectsFilterAdapter adapter;

        /**
         * The click listener is made once per holder and stays with it while the holder is reused
         * for other rows.
         */
        public FilterViewHolder(EffectsFilterAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(new FilterItemClickListener(this));
        }
    }
}
