/*
 * Binds a list of CategoryItem folders to rows that show a cover loaded by Glide, the folder name
 * and its image count. Each bind attaches a CategoryClickListener carrying that row's position.
 * selectedPosition decides which single row gets the light gray background, so moving the
 * highlight needs a rebind.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Folder list of the picker: cover, name and image count per folder; the selected row is
 * highlighted and a tap filters the grid (CategoryClickListener).
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.FolderHolder> {
    public interface Callback {
    }

    public final Context context;
    public final ArrayList<CategoryItem> folders;
    public Callback listener;
    /**
     * -1 matches no position, so no row is highlighted until one is chosen.
     */
    public int selectedPosition = -1;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(StringUtils.inflate(parent, R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        CategoryItem item = folders.get(position);
        // The tran_gray colour shows until the cover loads, and centerCrop fills the view by
        // cropping the cover.
        Glide.with(context).load(item.coverPath).placeholder(R.color.tran_gray).centerCrop().into(holder.image);
        holder.name.setText(item.folderName);
        // Prefixing an empty string turns the count into text; passing the int alone would make
        // TextView read it as a string resource id.
        holder.count.setText("" + item.imageCount);
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new CategoryClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView count;

        public FolderHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_rowfolderlist_image);
            name = view.findViewById(R.id.iv_rowfolderlist_name);
            count = view.findViewById(R.id.iv_rowfolderlist_imagessize);
        }
    }
}
