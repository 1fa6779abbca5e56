/*
 * Binds each CollageItem to a folder row: its image path is loaded by Glide as a centre-cropped
 * thumbnail with a gray placeholder, and its folder name and image count are shown. A tap builds a
 * FolderClickListener from the row's position and the listener field cast to
 * ClgImageSelectionActivity, so that activity has to be the listener.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravilin.photolab.activity.ClgImageSelectionActivity;
import com.bravilin.photolab.photoeditor.R;

import java.util.ArrayList;

/**
 * Folder list of the collage picker; a row tap shows that folder's images in the grid.
 */
public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Holder> {
    public final Activity activity;
    public final ArrayList<CollageItem> items;
    /**
     * Must hold a ClgImageSelectionActivity before rows are bound; binding casts it, and any other
     * type throws ClassCastException.
     */
    public SelectionListener listener;

    public interface SelectionListener {
    }

    public SelectionAdapter(Activity activity, ArrayList<CollageItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CollageItem item = items.get(position);
        Glide.with(activity).load(item.imagePath).placeholder(R.color.tran_gray).centerCrop().into(holder.image);
        holder.name.setText(item.folderName);
        // Concatenating with an empty string turns the int into text; setText(int) would treat the
        // count as a string resource id.
        holder.count.setText("" + item.imageCount);
        // The position captured here is the one bound; the click listener receives it as it is.
        holder.itemView.setOnClickListener(new FolderClickListener((ClgImageSelectionActivity) listener, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView count;

        public Holder(View itemView) {
            super(itemView);
            // These ids must exist in item_folder, or findViewById returns null and binding fails.
            image = itemView.findViewById(R.id.iv_rowfolderlist_image);
            name = itemView.findViewById(R.id.iv_rowfolderlist_name);
            count = itemView.findViewById(R.id.iv_rowfolderlist_imagessize);
        }
    }
}
