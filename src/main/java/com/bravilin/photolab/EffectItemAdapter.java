/*
 * Each row is a 64 dp square ImageView that decodes its thumbnail from the app assets when bound;
 * the row at selectedPosition gets the primary-colour background. A tap stores the holder's
 * position and rebinds every row so only the new row is highlighted. It then passes that row's
 * asset path to selectionListener if one is set.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

import java.io.InputStream;

/**
 * The effect thumbnails (asset paths); a tap hands the path to selectionListener.
 */
public class EffectItemAdapter extends RecyclerView.Adapter<EffectItemAdapter.ItemHolder> {
    public final String[] assetPaths;
    public final Context context;
    /**
     * Optional; with none set, a tap only moves the highlight.
     */
    public EffectSelectedListener selectionListener;
    public int selectedPosition = 0;

    public EffectItemAdapter(String[] assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = DpUtils.dpToPx(this.context, 64);
        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Padding is in raw pixels, leaving a 4-pixel border where the background colour shows as
        // the highlight.
        imageView.setPadding(4, 4, 4, 4);
        return new ItemHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // The asset is opened and decoded on every bind, and try-with-resources closes the stream
        // even if decoding fails.
        try (InputStream in = this.context.getAssets().open(this.assetPaths[position])) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The colour is set on every bind because a recycled view may have been the selected row.
        imageView.setBackgroundColor(this.context.getResources().getColor(position == this.selectedPosition ? R.color.colorPrimary : R.color.white));
    }

    @Override
    public int getItemCount() {
        return this.assetPaths.length;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            selectedPosition = getAdapterPosition();
            // Rebinding all rows clears the highlight of the previously selected one.
            notifyDataSetChanged();
            if (selectionListener != null) {
                selectionListener.onEffectSelected(assetPaths[selectedPosition]);
            }
        }
    }
}
