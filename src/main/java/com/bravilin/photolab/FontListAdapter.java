/*
 * Fills a list with one row per font asset path, and draws each row's text in that font. Each row
 * view's tag holds its path. The adapter is the click listener for every row, so on a click it
 * reads the tag and passes the path to the listener's owner as a text style. The listener starts
 * out null and must be set before any click has an effect.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

public class FontListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final Context context;
    public final String[] fontPaths;
    public FontClickListener listener = null;


    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(com.appnext.R.id.text);
        }
    }

    public interface FontClickListener {
    }

    public FontListAdapter(String[] fontPaths, Context context) {
        this.fontPaths = fontPaths;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public FontViewHolder createViewHolder(ViewGroup parent) {
        View itemView = StringUtils.inflate(parent, R.layout.item_font, parent, false);
        FontViewHolder viewHolder = new FontViewHolder(itemView);
        // One shared listener serves all rows and tells them apart by the tag set in
        // onBindViewHolder.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        FontViewHolder holder = (FontViewHolder) viewHolder;
        // The typeface is loaded from the app's assets again on every bind, using the path at this
        // position.
        holder.nameView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fontPaths[pos]));
        // onClick reads this tag back and casts it to String, so it must stay the path string.
        holder.itemView.setTag(this.fontPaths[pos]);
    }

    @Override
    public int getItemCount() {
        return this.fontPaths.length;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set. The listener is cast to FontSelectListener, so
        // any other implementation throws.
        if (this.listener != null) {
            ((FontSelectListener) this.listener).owner.applyTextStyle("", (String) v.getTag(), "");
        }
    }
}
