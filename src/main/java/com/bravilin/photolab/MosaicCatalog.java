/*
 * Lists the two mosaic brushes in a RecyclerView strip and reports taps to a listener. The fixed
 * ITEMS list drives both binding and clicks: each row shows an item's thumbnail, and a tap looks
 * the item up again by the holder's layout position and passes it to the listener. A BLUR item
 * carries no texture resource (0); a SHADER item names the drawable it uses.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

import java.util.Arrays;
import java.util.List;

/**
 * The mosaic brushes: a blur of the photo, or a texture drawable tiled along the stroke.
 */
public class MosaicCatalog extends RecyclerView.Adapter<MosaicCatalog.ItemHolder> {

    public enum MosaicType {
        BLUR, SHADER
    }

    public static class MosaicItem {
        public final int thumbRes;
        public final int resourceId;
        public final MosaicType type;

        public MosaicItem(int thumbRes, int resourceId, MosaicType type) {
            this.thumbRes = thumbRes;
            this.resourceId = resourceId;
            this.type = type;
        }
    }

    public interface Listener {
        void onMosaicItemSelected(MosaicItem item);
    }

    /**
     * Order matters because other code picks brushes by index: 0 is blur and 1 is the texture.
     */
    public static final List<MosaicItem> ITEMS = Arrays.asList(
            new MosaicItem(R.drawable.blue_mosoic, 0, MosaicType.BLUR),
            new MosaicItem(R.drawable.mosaic_3, R.drawable.mosaic_3, MosaicType.SHADER));

    public final Listener listener;

    /**
     * The context is not kept; only the listener is stored.
     */
    public MosaicCatalog(Context context, Listener listener) {
        this.listener = listener;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public ItemHolder(View view) {
            super(view);
            thumb = (ImageView) view;
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the row was bound, so
                    // the item matches the row's current place in the list.
                    listener.onMosaicItemSelected(ITEMS.get(getLayoutPosition()));
                }
            });
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(StringUtils.inflate(parent, R.layout.item_mosaic, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.thumb.setImageResource(ITEMS.get(position).thumbRes);
    }

    @Override
    public int getItemCount() {
        return ITEMS.size();
    }
}
