package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.imageeffect.imageartview.PictureArtView;
import com.bravilin.photolab.photoeditor.R;

import java.util.Objects;

/**
 * Runs once to bind the MosaicFragment's fields and listeners to views found under rootView.
 */
public final class FragmentViewInitializer implements Runnable {

    public final MosaicFragment fragment;
    public final View rootView;

    public @Override
    final void run() {
        MosaicFragment mosaicFragment = fragment;
        View view = rootView;
        Objects.requireNonNull(mosaicFragment);
        ((TextView) view.findViewById(R.id.showbtn)).setSelected(true);
        Bitmap bitmap = (Bitmap) mosaicFragment.getArguments().getParcelable("URI");
        mosaicFragment.progressView = (LottieAnimationView) view.findViewById(R.id.progressBarr);
        mosaicFragment.mosaicLayout = (LinearLayout) view.findViewById(R.id.LayoutMosaic);
        mosaicFragment.blurLayout = (LinearLayout) view.findViewById(R.id.llBlur);
        mosaicFragment.colorLayout = (LinearLayout) view.findViewById(R.id.llColor);
        mosaicFragment.handLayout = (LinearLayout) view.findViewById(R.id.llHand);
        mosaicFragment.squareLayout = (LinearLayout) view.findViewById(R.id.llSquare);
        mosaicFragment.eraseLayout = (RelativeLayout) view.findViewById(R.id.rvErase);
        // All six tool layouts route their clicks to the fragment's own onClick.
        mosaicFragment.mosaicLayout.setOnClickListener(mosaicFragment);
        mosaicFragment.blurLayout.setOnClickListener(mosaicFragment);
        mosaicFragment.colorLayout.setOnClickListener(mosaicFragment);
        mosaicFragment.handLayout.setOnClickListener(mosaicFragment);
        mosaicFragment.squareLayout.setOnClickListener(mosaicFragment);
        mosaicFragment.eraseLayout.setOnClickListener(mosaicFragment);
        mosaicFragment.oldImageView = (ImageView) view.findViewById(R.id.ivOldImage);
        mosaicFragment.oldImgView = (ImageView) view.findViewById(R.id.ivOldImg);
        mosaicFragment.photoLayout = (RelativeLayout) view.findViewById(R.id.RelativePhoto);
        mosaicFragment.photoLayout.setOnClickListener(mosaicFragment);
        mosaicFragment.doneButton = (ImageView) view.findViewById(R.id.ivDone);
        mosaicFragment.doneButton.setOnClickListener(mosaicFragment);
        mosaicFragment.backButton = (ImageView) view.findViewById(R.id.ImageBack);
        mosaicFragment.backButton.setOnClickListener(mosaicFragment);
        mosaicFragment.mosaicView = (PictureArtView) view.findViewById(R.id.mosaicView);
        // This blur item is replaced by the shader item set below, so the shader is in effect
        // after setup.
        mosaicFragment.mosaicView.setMosaicItem(new MosaicCatalog.MosaicItem(R.drawable.blue_mosoic, 0, MosaicCatalog.MosaicType.BLUR));
        mosaicFragment.backgroundView = (ImageView) view.findViewById(R.id.backgroundView);
        ((SeekBar) view.findViewById(R.id.eraseSize)).setVisibility(View.GONE);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.mosaicSize);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvMosaic);
        mosaicFragment.getContext();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, without reversed layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(mosaicFragment.getContext(), 0, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new MosaicCatalog(mosaicFragment.getContext(), mosaicFragment));
        seekBar.setOnSeekBarChangeListener(new BrushSizeListener(mosaicFragment));
        ((ImageView) view.findViewById(R.id.undo)).setOnClickListener(new MosaicUndoClickListener(mosaicFragment));
        ((ImageView) view.findViewById(R.id.redo)).setOnClickListener(new MosaicRedoClickListener(mosaicFragment));
        mosaicFragment.mosaicView.setMosaicItem(new MosaicCatalog.MosaicItem(R.drawable.mosaic_3, R.drawable.mosaic_3, MosaicCatalog.MosaicType.SHADER));
        mosaicFragment.oldImageView.setOnTouchListener(new OldImageTouchListener(mosaicFragment));
        try {
            Bitmap bitmap2 = (Bitmap) mosaicFragment.getArguments().getParcelable("URI");
            try {
                // MosaicProgressRunnable is posted or run before the bitmap check, so it runs even when
                // the activity then finishes.
                mosaicFragment.getActivity().runOnUiThread(new MosaicProgressRunnable(mosaicFragment));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing "URI" bitmap shows a short toast (0 is LENGTH_SHORT) and finishes the
            // activity.
            if (bitmap2 == null) {
                Toast.makeText(mosaicFragment.getActivity(), "Couldn't handle this image, It has large size!", 0).show();
                mosaicFragment.getActivity().finish();
                return;
            }
            try {
                // Failures while showing the bitmap are only printed, and setup still counts as
                // done.
                mosaicFragment.showBitmap(bitmap2);
                String str = "TAG";
                StringBuilder message = new StringBuilder("Height ::");
                message.append(bitmap2.getHeight());
                message.append("   Width ::");
                message.append(bitmap2.getWidth());
                Log.d(str, message.toString());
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
