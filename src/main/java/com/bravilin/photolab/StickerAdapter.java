/*
 * Each cell is a bare ImageView created in code, cellSize pixels square with 8 px padding. Every
 * bind opens the asset at that position from AssetManager and decodes it again. If the open fails,
 * the error is printed and the cell keeps its previous image, while a null decode result clears
 * it. The click still reports the path in both cases. The supplied list is read directly, so its
 * size is the item count.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.List;

/**
 * Thumbnails of sticker assets, each a square cell a quarter of the screen width; a tap hands the
 * asset path to the callback.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    public final Context context;
    public final List<String> assetPaths;
    public final int cellSize;
    public final Callback callback;

    public interface Callback {
        void onStickerSelected(String assetPath);
    }

    public static class StickerHolder extends RecyclerView.ViewHolder {
        public StickerHolder(View itemView) {
            super(itemView);
        }
    }

    public StickerAdapter(Context context, List<String> assetPaths, int screenWidth, Callback callback) {
        this.context = context;
        this.assetPaths = assetPaths;
        // Integer division: a 1080 px screen gives 270 px cells, and so does a 1081 px one, so
        // four cells never exceed the width.
        this.cellSize = screenWidth / 4;
        this.callback = callback;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(this.cellSize, this.cellSize));
        // Padding is in raw pixels, not dp.
        imageView.setPadding(8, 8, 8, 8);
        return new StickerHolder(imageView);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        // Final so the anonymous click listener can capture the path bound here.
        final String path = this.assetPaths.get(position);
        // try-with-resources closes the asset stream even when decoding throws.
        try (InputStream in = this.context.getAssets().open(path)) {
            ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerAdapter.this.callback.onStickerSelected(path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.assetPaths.size();
    }
}
