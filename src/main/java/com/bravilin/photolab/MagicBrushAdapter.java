/*
 * Shows a fixed set of magic brushes in a RecyclerView and marks the selected one. A tap records
 * the row's position, hands that brush to the MagicBrushFragment's drawing view, and puts the
 * fragment into magic mode. The brush list is static and shared by every adapter instance.
 * loadItems fills it only while it is empty, so later adapters reuse the same brushes. After each
 * tap every row is rebound, so only the newly selected row shows its indicator.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class MagicBrushAdapter extends RecyclerView.Adapter {
    /**
     * Static, so getItemCount, binding and clicks in every instance read the same list.
     */
    public static List<MagicBrush> items = new ArrayList<>();
    public ViewEventListener listener;
    /**
     * Defaults to 0, so the first brush shows its indicator before any tap.
     */
    public int selectedPosition;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView selectionIndicator;

        public ViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.magicBrush);
            this.selectionIndicator = view.findViewById(R.id.ivImagehig);
            // The listener is set once per holder and reads the position at click time, so it
            // stays right after the holder is recycled for another row.
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // The layout position is used directly as an index into items, so list order
                    // and row order must match.
                    MagicBrushAdapter.this.selectedPosition = ViewHolder.this.getLayoutPosition();
                    MagicBrush brush = MagicBrushAdapter.items.get(MagicBrushAdapter.this.selectedPosition);
                    // The listener must be a MagicBrushFragment. Any other type throws
                    // ClassCastException here.
                    MagicBrushFragment panel = (MagicBrushFragment) MagicBrushAdapter.this.listener;
                    panel.isMagicMode = true;
                    panel.brushController.brushDrawingView.setCurrentMagicBrush(brush);
                    // Rebinding every row hides the indicator on the old selection and shows it on
                    // the new one.
                    MagicBrushAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public MagicBrushAdapter(Context context, ViewEventListener viewEventListener) {
        DpUtils.dpToPxSafe(context, 2);
        this.listener = viewEventListener;
        // Points items at the list loadItems returns. When brushes already exist, that is the same
        // list, left unchanged.
        items = loadItems(context);
    }

    public static List<MagicBrush> loadItems(Context context) {
        // Builds only while the list is empty, so a second adapter does not append a second copy
        // of every brush.
        if (items == null || items.isEmpty()) {
            ArrayList<Integer> aFrames = new ArrayList<>();
            aFrames.add(R.drawable.a1);
            aFrames.add(R.drawable.a2);
            aFrames.add(R.drawable.a3);
            aFrames.add(R.drawable.a4);
            // The order of adds sets each brush's position. For example, position 1 is the b
            // brush, and its preview drawable is b6, not its first frame.
            items.add(new MagicBrush(R.drawable.a1, aFrames, true, context));
            ArrayList<Integer> bFrames = new ArrayList<>();
            bFrames.add(R.drawable.b1);
            bFrames.add(R.drawable.b2);
            bFrames.add(R.drawable.b3);
            bFrames.add(R.drawable.b5);
            bFrames.add(R.drawable.b5);
            bFrames.add(R.drawable.b6);
            bFrames.add(R.drawable.b7);
            items.add(new MagicBrush(R.drawable.b6, bFrames, true, context));
            ArrayList<Integer> cFrames = new ArrayList<>();
            cFrames.add(R.drawable.c1);
            cFrames.add(R.drawable.c1);
            // Single-image brushes still pass a two-entry frame list holding the same drawable
            // twice.
            items.add(new MagicBrush(R.drawable.c1, cFrames, true, context));
            ArrayList<Integer> dFrames = new ArrayList<>();
            dFrames.add(R.drawable.d1);
            dFrames.add(R.drawable.d1);
            items.add(new MagicBrush(R.drawable.d1, dFrames, true, context));
            ArrayList<Integer> eFrames = new ArrayList<>();
            eFrames.add(R.drawable.e1);
            eFrames.add(R.drawable.e2);
            eFrames.add(R.drawable.e3);
            items.add(new MagicBrush(R.drawable.e3, eFrames, true, context));
            ArrayList<Integer> fFrames = new ArrayList<>();
            fFrames.add(R.drawable.f1);
            fFrames.add(R.drawable.f1);
            items.add(new MagicBrush(R.drawable.f1, fFrames, true, context));
            ArrayList<Integer> gFrames = new ArrayList<>();
            gFrames.add(R.drawable.g1);
            gFrames.add(R.drawable.g1);
            items.add(new MagicBrush(R.drawable.g1, gFrames, true, context));
            ArrayList<Integer> hFrames = new ArrayList<>();
            hFrames.add(R.drawable.h1);
            hFrames.add(R.drawable.h1);
            items.add(new MagicBrush(R.drawable.h1, hFrames, true, context));
            ArrayList<Integer> iFrames = new ArrayList<>();
            iFrames.add(R.drawable.i1);
            iFrames.add(R.drawable.i1);
            items.add(new MagicBrush(R.drawable.i1, iFrames, true, context));
            ArrayList<Integer> jFrames = new ArrayList<>();
            jFrames.add(R.drawable.j1);
            jFrames.add(R.drawable.j1);
            items.add(new MagicBrush(R.drawable.j1, jFrames, true, context));
            ArrayList<Integer> kFrames = new ArrayList<>();
            kFrames.add(R.drawable.k1);
            kFrames.add(R.drawable.k1);
            items.add(new MagicBrush(R.drawable.k1, kFrames, true, context));
            ArrayList<Integer> mFrames = new ArrayList<>();
            mFrames.add(R.drawable.m1);
            mFrames.add(R.drawable.m1);
            items.add(new MagicBrush(R.drawable.m1, mFrames, true, context));
            ArrayList<Integer> nFrames = new ArrayList<>();
            nFrames.add(R.drawable.n1);
            nFrames.add(R.drawable.n1);
            items.add(new MagicBrush(R.drawable.n1, nFrames, true, context));
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.imageView.setImageResource(items.get(i).previewResId);
        // GONE rather than INVISIBLE, so a hidden indicator takes no layout space.
        if (this.selectedPosition == i) {
            viewHolder.selectionIndicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectionIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(StringUtils.inflate(viewGroup, R.layout.item_magicbrush, viewGroup, false));
    }
}
