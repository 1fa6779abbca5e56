/*
 * RecyclerView adapter that shows image thumbnails loaded by Glide from each ImageItem path into
 * square cards sized from the screen width. When showCamera is set, position 0 shows the camera
 * drawable instead of its item's image, so the first list entry becomes the camera tile. Taps on
 * either holder type go to the static clickListener with the adapter position, and getItemViewType
 * chooses between the two holders by position.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bravilin.photolab.photoeditor.R;

import java.util.ArrayList;
import java.util.Objects;

public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<ImageItem> items;
    /**
     * When true, the item at index 0 is shown as the camera tile and its path is not loaded.
     */
    public boolean showCamera;

    /**
     * This is static, so it is shared by every adapter instance. Holders report each tap to it
     * with the adapter position.
     */
    public static ItemClickListener clickListener;

    public ImagePickerAdapter(Context context, ArrayList<ImageItem> items, boolean showCamera) {
        this.context = context;
        this.items = items;
        this.showCamera = showCamera;
    }

    @Override
    public int getItemCount() {
        // The camera tile does not add a row: the count is the list size whether or not showCamera
        // is set.
        return items.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            ImageItemHolder itemHolder = (ImageItemHolder) holder;
            if (showCamera) {
                if (position == 0) {
                    // Each load uses a gray placeholder, center-crop and a 500 ms cross-fade.
                    RequestBuilder<Drawable> imageRequest = Glide.with(context)
                            .load(R.drawable.ic_camera)
                            .placeholder(R.color.tran_gray)
                            .centerCrop();
                    imageRequest
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .into(itemHolder.image);

                } else {
                    RequestBuilder<Drawable> imageRequest = Glide.with(context)
                            .load(items.get(position).path)
                            .placeholder(R.color.tran_gray)
                            .centerCrop();
                    imageRequest
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .into(itemHolder.image);
                }
            } else {
                RequestBuilder<Drawable> imageRequest = Glide.with(context)
                        .load(items.get(position).path)
                        .placeholder(R.color.tran_gray)
                        .centerCrop();
                imageRequest
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .into(itemHolder.image);
            }
            ViewGroup.LayoutParams params = itemHolder.cardView.getLayoutParams();
            // Both sides get 23% of the screen width, making the card square: a 1080-pixel-wide
            // screen gives 1080 * 0.23 = 248.4, truncated to 248.
            params.width = (int) (DpUtils.getScreenWidth(context) * 0.23);

            // The same params object is fetched again, so width and height end up on one instance.
            params = itemHolder.cardView.getLayoutParams();
            params.height = (int) (DpUtils.getScreenWidth(context) * 0.23);

        } else {
            PickerItemHolder itemHolder = (PickerItemHolder) holder;
            // Throws NullPointerException if the item at this position is null; the holder is then
            // cleared of image and title.
            Objects.requireNonNull(items.get(position));
            itemHolder.image.setImageResource(0);
            Objects.requireNonNull(items.get(position));
            itemHolder.title.setText(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == 0) {
            itemView = StringUtils.inflate(parent, R.layout.item_image_list, parent, false);
            return new ImageItemHolder(itemView);

        } else {
            itemView = StringUtils.inflate(parent, R.layout.image_picker_list, parent, false);
            return new PickerItemHolder(itemView);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 only for a negative position; every position RecyclerView binds is 0 or more
        // and maps to the image holder.
        return position < 0 ? 1 : 0;
    }

    public class ImageItemHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CardView cardView;

        public ImageItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.cv_image_size);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clickListener must be set before any tap; getAdapterPosition can be
                    // RecyclerView.NO_POSITION (-1) while the list is changing, and that value is
                    // passed on unchanged.
                    clickListener.onItemClick(getAdapterPosition(), view);
                }
            });
        }

    }

    public class PickerItemHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public PickerItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same path as the image holder: the static listener gets the adapter
                    // position, which may be -1.
                    clickListener.onItemClick(getAdapterPosition(), view);
                }
            });
        }

    }
}
