/*
 * Binds the names list to thumbnail cells. Position 0 shows the built-in none drawable and never
 * reads its name; later positions load a bitmap from spiral/thumb/ plus the name. Taps pass the
 * tapped view and the holder's current adapter position to the callback, cast to NeonEditActivity.
 * The names list starts empty and is filled by the owner, and the callback must be set before any
 * tap.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.neon.NeonEditActivity;
import com.bravilin.photolab.photoeditor.R;

import java.util.ArrayList;

/**
 * The neon spirals: a thumbnail per name from spiral/thumb/, a "none" icon first; a tap puts that
 * spiral around the photo.
 */
public class SpiralAdapter extends RecyclerView.Adapter<SpiralAdapter.Holder> {
    public final Context context;
    public final ArrayList<String> names = new ArrayList<>();
    /**
     * Must be a NeonEditActivity, because the click handler casts it to one before calling
     * selectSpiral.
     */
    public NeonListCallback callback;

    public SpiralAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_neon_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position == 0) {
            holder.thumb.setImageResource(R.drawable.ic_none);
        } else {
            holder.thumb.setImageBitmap(BitmapLoader.loadBitmap(context, "spiral/thumb/" + names.get(position)));
        }
        // getAdapterPosition is read when the tap happens, not at bind time, so it stays correct
        // after items move; it is NO_POSITION (-1) if the holder was removed.
        holder.itemView.setOnClickListener(v -> ((NeonEditActivity) callback).selectSpiral(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.neon_thumb);
        }
    }
}
