/*
 * Draws each PuzzleLayout as a square bitmap of light gray rectangles, one per area, at bind time.
 * Binding lays the layout out in a square of the item's pixel width, so each bind overwrites that
 * layout's bounds and areas. A tap goes through PuzzleSelectListener, which sets selectedLayout
 * and redraws every row so the highlight moves.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layouts for the collage's photo count, each shown as a thumbnail of its areas; the selected
 * one is highlighted.
 */
public class PuzzleListAdapter extends RecyclerView.Adapter<PuzzleListAdapter.Holder> {
    public List<PuzzleLayout> layouts = new ArrayList<>();
    public PuzzleLayout selectedLayout;
    /**
     * It is cast to PuzzleSelectListener.Callback when a layout is tapped, so it must implement
     * that interface and be set before any tap.
     */
    public Callback callback;

    public interface Callback {
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is 64dp in pixels: at density 2.0 the item is 128px square, with 16px margins and
        // 8px padding.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        view.setPadding(size / 16, size / 16, size / 16, size / 16);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PuzzleLayout layout = layouts.get(position);
        // The layout params width is the pixel size set in onCreateViewHolder, so the bitmap
        // matches the item.
        holder.thumb.setImageBitmap(drawThumbnail(layout, holder.itemView.getLayoutParams().width));
        holder.thumb.setBackgroundColor(layout == selectedLayout ? Color.parseColor("#00C853") : Color.TRANSPARENT);
        // A new listener is made on every bind so that a recycled view carries this row's layout,
        // not the one it showed before.
        holder.itemView.setOnClickListener(new PuzzleSelectListener(this, layout));
    }

    public static Bitmap drawThumbnail(PuzzleLayout layout, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.LTGRAY);
        // Setting the bounds and then calling init replaces whatever areas and lines this layout
        // held before.
        layout.setBounds(new RectF(0, 0, size, size));
        layout.init();
        // Each area is inset by size/32 on every side: 4px for a 128px thumbnail, which leaves an
        // 8px gap between neighbouring areas.
        float gap = size / 32f;
        for (int i = 0; i < layout.getAreaCount(); i++) {
            ShapeBounds area = layout.getArea(i);
            canvas.drawRect(area.getLeft() + gap, area.getTop() + gap, area.getRight() - gap, area.getBottom() - gap, paint);
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public Holder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView;
        }
    }
}
