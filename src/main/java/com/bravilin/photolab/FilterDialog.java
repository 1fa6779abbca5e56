/*
 * A full-screen dialog for one collage piece. The caller sets sourceBitmap and thumbnails before
 * the view is created, and listener before done is tapped. Each tap in the row calls
 * onFilterSelected, which filters the untouched source again and shows the result, so filters
 * never stack. Done passes filteredBitmap to the Callback and closes the dialog, while close drops
 * it.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

import java.util.Arrays;
import java.util.List;

/**
 * Filters one collage piece: previews each filter on the piece's photo; done hands the filtered
 * photo back.
 */
public class FilterDialog extends DialogFragment implements FilterAdapter.Listener {
    public Bitmap sourceBitmap;
    public Bitmap filteredBitmap;
    public Callback listener;
    public List<Bitmap> thumbnails;
    public ImageView preview;

    public interface Callback extends FilterAdapter.Listener {
        void onFilterSaved(Bitmap bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collage_filter_dialog, container, false);
        // Starts as the source itself, so tapping done without picking a filter returns the
        // original bitmap.
        filteredBitmap = sourceBitmap;
        preview = view.findViewById(R.id.filter_preview);
        preview.setImageBitmap(sourceBitmap);
        RecyclerView list = view.findViewById(R.id.filter_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The dialog itself, not the Callback, listens to the adapter. Thumbnails must match
        // ImageFilterUtils.FILTERS by index, and there must be no more of them than there are
        // filters.
        list.setAdapter(new FilterAdapter(thumbnails, this, getContext(), Arrays.asList(ImageFilterUtils.FILTERS)));
        view.findViewById(R.id.filter_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.filter_done).setOnClickListener(v -> {
            listener.onFilterSaved(filteredBitmap);
            dismiss();
        });
        return view;
    }

    @Override
    public void onFilterSelected(String config) {
        // Each result replaces the previous one, and the source is never changed.
        filteredBitmap = ImageFilterUtils.applyFilter(sourceBitmap, config);
        preview.setImageBitmap(filteredBitmap);
    }
}
