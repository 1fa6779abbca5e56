/*
 * Shows the neon menu entries in a RecyclerView: each row gets the selected or normal icon plus
 * the name, and a tap goes to SpiralClickListener with that row's position. The adapter owns the
 * item list, which callers fill, and at construction opens the private "EffectMenu" shared
 * preferences and an editor for them.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

import java.util.ArrayList;

/**
 * The neon screen's menu strip: icon and name per entry; the selected one shows its selected icon.
 */
public class NeonMenuAdapter extends RecyclerView.Adapter<NeonMenuAdapter.Holder> {
    public final Context context;
    public final ArrayList<NeonMenuItem> items = new ArrayList<>();
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    /**
     * The constructor leaves this null.
     */
    public NeonListCallback callback;

    public NeonMenuAdapter(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("EffectMenu", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_neon_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NeonMenuItem item = items.get(position);
        // The selected flag drives both the icon choice and the name's selected state, so
        // rebinding after toggling it updates both.
        holder.icon.setImageResource(item.selected ? item.selectedIcon : item.icon);
        holder.name.setText(item.name);
        holder.name.setSelected(item.selected);
        // Each bind makes a fresh click listener that carries this row's position.
        holder.itemView.setOnClickListener(new SpiralClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_icon);
            name = itemView.findViewById(R.id.menu_name);
        }
    }
}
