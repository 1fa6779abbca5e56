/*
 * Fills a RecyclerView grid with image thumbnails from a list of path strings, one cell per path.
 * The constructor sets each cell's size to the display width divided by the column count. Binding
 * loads a path with Glide into the cell's ImageView at that square size and attaches a click
 * handler that carries the cell's position. The list is kept by reference, so getItemCount follows
 * its current size.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AlbumListAdapter
        extends RecyclerView.Adapter {
    public final ArrayList<String> paths;
    public Context context;
    public int spanCount = 3;
    /**
     * Side of one square thumbnail in pixels, found by integer division: a 1080-pixel-wide display
     * with 3 columns gives 1080 / 3 = 360, and a 1000-pixel display gives 333.
     */
    public int gridSize;

    public ItemClickCallback listener;

    public interface ItemClickCallback {
        void onItemClick(int position);
    }

    public AlbumListAdapter(Context context, ArrayList<String> paths){
        this.paths = paths;
        this.context = context;
        spanCount = 3;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Computed once from the display width at construction and not updated afterwards.
        gridSize = displayMetrics.widthPixels / spanCount;
    }


    // Surround the viewHolder by grey background to avoid white flashes
    // when the file is being loaded.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // This cast holds because onCreateViewHolder creates only AlbumViewHolder instances.
        AlbumViewHolder albumViewHolder = (AlbumViewHolder)holder;


        RequestOptions imageRequest = new RequestOptions();
        // Centre-crops the image, shows GIFs as a still frame, decodes at gridSize by gridSize,
        // and shows the grey drawable until the load finishes.
        imageRequest
                .centerCrop()
                .set(GifOptions.DISABLE_ANIMATION, true)
                .override(gridSize, gridSize)
                .placeholder(R.drawable.grey_background);



        // The options become the defaults of the context's RequestManager, so they also apply to
        // later loads made through that manager; the lock is held while they change.
        RequestManager manager = Glide.with(context);
        synchronized (manager) {
            manager.setDefaultRequestOptions(imageRequest);
        }
        RequestBuilder<Drawable> builder = manager
                .load(paths.get(position))
                .centerCrop();

        builder.into(albumViewHolder.thumbnail);

        // A new handler is created on every bind with the position captured, so a recycled view
        // always reports the position of the item bound to it now.
        albumViewHolder.thumbnail.setOnClickListener(new AlbumItemClickHandler(this,position));

    }




        @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(StringUtils.inflate(parent, R.layout.item_albumlist, parent, false));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public AlbumViewHolder(View view){
            super(view);
            // The thumbnail is looked up once per holder, so later binds do not search the view
            // tree again.
            thumbnail = view.findViewById(R.id.imageView);

        }

    }


}
