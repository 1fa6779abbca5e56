/*
 * Shows one swatch per colour string and, on a tap, passes that string to the host of the
 * TextColorCallback held in callback.
 */
package com.bravilin.photolab;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

/**
 * The text tool's colour swatches; a tap applies the colour through the callback's owner.
 */
public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ItemHolder> {
    public final String[] colors;
    /**
     * While null, taps do nothing; when set it must be a TextColorCallback, since the tap handler
     * casts it.
     */
    public Callback callback = null;

    public interface Callback {
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final View colorView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.colorView = itemView.findViewById(R.id.color);
            // The ivImagehig view is hidden on every swatch.
            itemView.findViewById(R.id.ivImagehig).setVisibility(View.GONE);
        }
    }

    public TextColorAdapter(String[] colors) {
        this.colors = colors;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(StringUtils.inflate(parent, R.layout.color_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final String color = this.colors[position];
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        holder.colorView.setBackgroundColor(Color.parseColor(color));
        // A listener per bind captures this position's colour, so a recycled holder applies its
        // current one.
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextColorAdapter.this.callback != null) {
                    ((TextColorCallback) TextColorAdapter.this.callback).host.applyTextStyle(color, "", "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }
}
