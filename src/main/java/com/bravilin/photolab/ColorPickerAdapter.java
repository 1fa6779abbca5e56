/*
 * RecyclerView adapter that shows colour swatches from DpUtils and marks the chosen one with a
 * check mark. A tap on a swatch records its position, sends its colour string to ColorPickListener
 * and rebinds every item so that only the new choice shows its mark.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter {

    public List<String> colors;
    public ColorPickListener listener;
    /**
     * Starts at 0, so the first swatch is checked before any tap.
     */
    public int selectedPosition;


    public ColorPickerAdapter(Context context,  ColorPickListener listener) {
        this.colors = DpUtils.getAllColors();
        this.listener = listener;
    }
    /**
     * Inserts fully transparent "#00000000" at index 0, so each DpUtils colour moves one position
     * later and a tap on the first swatch reports transparent.
     */
    public ColorPickerAdapter(Context context,  ColorPickListener listener,boolean add) {
        this.colors = DpUtils.getAllColors();
        this.listener = listener;
        this.colors.add(0,"#00000000");
    }


    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorItemHolder itemHolder = (ColorItemHolder) holder;
        // Color.parseColor throws IllegalArgumentException if a stored string is not a colour it
        // can parse.
        itemHolder.colorView.setBackgroundColor(Color.parseColor(colors.get(position)));

        if (selectedPosition == position) {
            itemHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            itemHolder.checkMark.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorItemHolder(StringUtils.inflate(parent, R.layout.color_item, parent, false));
    }


    public class ColorItemHolder extends RecyclerView.ViewHolder{

        public ImageView checkMark,colorView;

        public ColorItemHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color);
            checkMark = itemView.findViewById(R.id.ivImagehig);
            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position indexes colors directly, and notifyDataSetChanged
                    // rebinds every holder so the previously checked swatch loses its mark.
                    selectedPosition = getLayoutPosition();
                    listener.onColorSelected(colors.get(selectedPosition));
                    notifyDataSetChanged();
                }
            });
        }
    }
}
