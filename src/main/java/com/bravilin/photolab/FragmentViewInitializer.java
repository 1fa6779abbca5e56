/*
 * A Runnable that wires a MosaicFragment to its inflated root view. It looks up each control,
 * stores them in the fragment's fields, and makes the fragment the click listener for the tool
 * layouts, the photo area and the done and back buttons. It also attaches the brush-size, undo,
 * redo and old-image touch listeners, each built around the fragment. It then reads the bitmap
 * passed under the "URI" argument, posts MosaicProgressRunnable to the UI thread and, when a
 * bitmap is present, passes it to fragment.showBitmap.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

import java.util.Objects;

public final class FragmentViewInitializer implements Runnable {

    public final MosaicFragment fragment;
    public final View rootView;

    @Override
    public final void run() {
        // Throws NullPointerException before any view is touched if the runnable was built without
        // a fragment.
        Objects.requireNonNull(fragment);
        rootView.findViewById(R.id.showbtn).setSelected(true);
        Bitmap bitmap = fragment.getArguments().getParcelable("URI");
        fragment.progressView = rootView.findViewById(R.id.progressBarr);
        fragment.mosaicLayout = rootView.findViewById(R.id.LayoutMosaic);
        fragment.blurLayout = rootView.findViewById(R.id.llBlur);
        fragment.colorLayout = rootView.findViewById(R.id.llColor);
        fragment.handLayout = rootView.findViewById(R.id.llHand);
        fragment.squareLayout = rootView.findViewById(R.id.llSquare);
        fragment.eraseLayout = rootView.findViewById(R.id.rvErase);
        // The fragment is the single click listener for all six tool layouts, so one onClick
        // receives clicks from each of them.
        fragment.mosaicLayout.setOnClickListener(fragment);
        fragment.blurLayout.setOnClickListener(fragment);
        fragment.colorLayout.setOnClickListener(fragment);
        fragment.handLayout.setOnClickListener(fragment);
        fragment.squareLayout.setOnClickListener(fragment);
        fragment.eraseLayout.setOnClickListener(fragment);
        fragment.oldImageView = rootView.findViewById(R.id.ivOldImage);
        fragment.oldImgView = rootView.findViewById(R.id.ivOldImg);
        fragment.photoLayout = rootView.findViewById(R.id.RelativePhoto);
        fragment.photoLayout.setOnClickListener(fragment);
        fragment.doneButton = rootView.findViewById(R.id.ivDone);
        fragment.doneButton.setOnClickListener(fragment);
        fragment.backButton = rootView.findViewById(R.id.ImageBack);
        fragment.backButton.setOnClickListener(fragment);
        fragment.mosaicView = rootView.findViewById(R.id.mosaicView);
        fragment.mosaicView.setMosaicItem(new MosaicCatalog.MosaicItem(R.drawable.blue_mosoic, 0, MosaicCatalog.MosaicType.BLUR));
        fragment.backgroundView = rootView.findViewById(R.id.backgroundView);
        rootView.findViewById(R.id.eraseSize).setVisibility(View.GONE);
        SeekBar seekBar = rootView.findViewById(R.id.mosaicSize);
        RecyclerView recyclerView = rootView.findViewById(R.id.rvMosaic);
        // A horizontal, non-reversed list; MosaicCatalog receives the fragment as well as its
        // context.
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new MosaicCatalog(fragment.getContext(), fragment));
        seekBar.setOnSeekBarChangeListener(new BrushSizeListener(fragment));
        rootView.findViewById(R.id.undo).setOnClickListener(new MosaicUndoClickListener(fragment));
        rootView.findViewById(R.id.redo).setOnClickListener(new MosaicRedoClickListener(fragment));
        // This replaces the BLUR item set a few lines earlier, so the view starts with mosaic_3 as
        // a SHADER item.
        fragment.mosaicView.setMosaicItem(new MosaicCatalog.MosaicItem(R.drawable.mosaic_3, R.drawable.mosaic_3, MosaicCatalog.MosaicType.SHADER));
        fragment.oldImageView.setOnTouchListener(new OldImageTouchListener(fragment));
        // The try blocks are nested. A failure while posting the progress runnable is only
        // printed, and the bitmap check still runs. A failure in showBitmap or in logging is
        // printed, and the method ends normally. The outer catch prints anything else thrown
        // inside, such as from the toast or finish calls.
        try {
            Bitmap photo = fragment.getArguments().getParcelable("URI");
            try {
                // MosaicProgressRunnable is posted or run before the bitmap check, so it runs even when
                // the activity then finishes.
                fragment.getActivity().runOnUiThread(new MosaicProgressRunnable(fragment));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing "URI" bitmap shows a short toast and finishes the activity.
            if (photo == null) {
                Toast.makeText(fragment.getActivity(), "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                fragment.getActivity().finish();
                return;
            }
            try {
                // showBitmap is reached only after the null check. The log line then records the
                // height and then the width under the tag "TAG".
                fragment.showBitmap(photo);
                StringBuilder message = new StringBuilder("Height ::");
                message.append(photo.getHeight());
                message.append("   Width ::");
                message.append(photo.getWidth());
                Log.d("TAG", message.toString());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public FragmentViewInitializer(MosaicFragment mosaicFragment, View view) {

        this.fragment = mosaicFragment;
        this.rootView = view;
    }
}
