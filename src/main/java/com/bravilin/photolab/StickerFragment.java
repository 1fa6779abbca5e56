/*
 * Fragment for placing stickers over a photo. onAttach takes the host activity as both
 * EditorListener and ImageDiscardListener; onViewCreated wires the views, lists the bundled
 * sticker assets and registers a back handler and a touch observer with ImageEditActivity. Each
 * picked sticker becomes a StickerView layer in photoContainer and sets confirmExit, so leaving
 * afterwards goes through a discard dialog. Done flattens the container into a drawing-cache
 * bitmap, hands it to the listener and pops the back stack.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.photoeditor.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class StickerFragment extends Fragment implements View.OnClickListener, ImageEditActivity.BackHandler, StickerAdapter.Callback {
    /**
     * Asset names under stickers, rewritten to full stickers/ paths in onViewCreated; it stays
     * null if listing the assets fails.
     */
    public String[] stickerPaths;
    public static final int UNSET_VALUE = 0;
    public RecyclerView stickerList;
    public ImageView imageView;
    public StickerAdapter stickerAdapter;
    public ImageDiscardListener editorCallback;
    public EditorListener listener;
    /**
     * Set by updateImage; onStickerSelected sizes each new sticker layer from its width and
     * height, so it must be set before the first sticker is picked.
     */
    public Bitmap currentBitmap;
    public LottieAnimationView progressView;
    public Bitmap previewBitmap;
    public RelativeLayout photoContainer;
    public boolean isProcessing;
    public boolean isLoading = false;
    public long lastClickTime;
    /**
     * Set true once a sticker has been added; back then shows the discard dialog instead of
     * leaving at once.
     */
    public boolean confirmExit = false;

    @Override
    public void handleBack() {
        // With no sticker added there is nothing to lose, so the fragment leaves straight away.
        if (confirmExit) {
            showExitDialog();
        } else {
            System.gc();
            // Pops the whole back stack (inclusive) and then tells the host the edit was
            // discarded.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            editorCallback.showLoading();
        }
    }

    /**
     * Builds a no-title dialog: a native ad fills the banner when the network is up, otherwise the
     * fallback image shows; cancel dismisses it and discard goes to StickerDiscardClickListener.
     */
    public void showExitDialog() {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so back or a tap outside cannot close it; only its two buttons can.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);
        ImageView image = dialog.findViewById(com.applovin.sdk.R.id.image);
        AdManager adManager = new AdManager(getActivity());
        if (adManager.isNetworkAvailable()) {
            image.setVisibility(View.GONE);
            adManager.showNativeAd(dialog.findViewById(R.id.llbanner));
        } else {
            image.setVisibility(View.VISIBLE);
        }
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new DismissClickListener(dialog));
        dialog.findViewById(R.id.tvDiscard).setOnClickListener(new StickerDiscardClickListener(this, dialog));
        // If show throws, the exception is swallowed and the dialog is dismissed.
        try {
            dialog.show();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }


    /**
     * Stores the bitmap as both the current and the preview image and shows it, with load start
     * and end tasks sent through runOnUiThread around it. runOnUiThread runs a task at once on the
     * UI thread but queues it from any other thread, so the order against setImageBitmap depends
     * on the caller's thread. Any exception, including one from a null activity, is printed and
     * swallowed.
     */
    public final void updateImage(Bitmap bitmap) {
        try {
            currentBitmap = bitmap;
            try {
                getActivity().runOnUiThread(new ImageLoadStartTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setImageBitmap(currentBitmap);
            previewBitmap = currentBitmap;

            try {
                getActivity().runOnUiThread(new ImageLoadEndTask(this));
            } catch (Exception e2) {
                e2.printStackTrace();
            }


        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_sticker, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ImageEditActivity) getActivity()).backHandler = this;
        FragmentActivity activity = getActivity();
        AdManager adManager = new AdManager(activity);
        Context context = getContext();
        adManager.showAdWithCounter(new Intent(context, ImageEditActivity.class), 50000, true);
        view.findViewById(R.id.tvtital).setSelected(true);
        progressView = view.findViewById(R.id.progressBarr);
        photoContainer = view.findViewById(R.id.RelativePhoto);
        this.photoContainer.setOnClickListener(this);
        imageView = view.findViewById(R.id.ivMainImage);

        stickerList = view.findViewById(R.id.rvSelect);
        // Horizontal, so the sticker list scrolls sideways.
        stickerList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        view.findViewById(R.id.ivDone).setOnClickListener(this);
        view.findViewById(R.id.ImageBack).setOnClickListener(this);


        try {
            // list returns names relative to stickers, so each is prefixed below to form a path
            // that AssetManager.open accepts.
            stickerPaths = getActivity().getAssets().list("stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (stickerPaths != null) {
            ArrayList assetPaths = new ArrayList();
            for (String name : stickerPaths) {
                assetPaths.add("stickers/" + name);
            }
            stickerPaths = (String[]) assetPaths.toArray(new String[assetPaths.size()]);
            // Further list setup waits for a global layout pass through StickerListLayoutListener.
            stickerList.getViewTreeObserver().addOnGlobalLayoutListener(new StickerListLayoutListener(this));
        }
        ((ImageEditActivity) getActivity()).touchObservers.add(new TouchFocusListener(this));
        // The remaining setup runs in StickerSetupTask after 10 ms; new Handler() binds to the
        // calling thread's Looper, so that thread must have one.
        new Handler().postDelayed(new StickerSetupTask(this), 10);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement both interfaces: only EditorListener is checked, and the
        // ImageDiscardListener cast throws ClassCastException if the host is not one too.
        if (activity instanceof EditorListener) {
            listener = (EditorListener) activity;
            editorCallback = (ImageDiscardListener) activity;
            return;
        }
        throw new UnsupportedOperationException("Parent activity should implement MyFragment.EventListener");
    }

    @Override
    public void onClick (View view){
        int id = view.getId();
        // Only the back and done buttons act; any other view id, such as the photo container,
        // returns here.
        if (id != R.id.ImageBack) {
            if (id != R.id.ivDone) {
                return;
            }

            try {
               disableStickerFocus();

                // The drawing cache captures the container, with the photo and every sticker
                // layer, as one bitmap.
                photoContainer.setDrawingCacheEnabled(true);
                photoContainer.buildDrawingCache();
                final Bitmap drawingCache = photoContainer.getDrawingCache();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);


                // A click already runs on the UI thread, so runOnUiThread runs this block at once:
                // the bitmap is resized to its own size, handed on with both flags false, and the
                // back stack is popped.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (drawingCache != null) {
                            listener.onBitmapReady(BitmapUtils.resize(drawingCache, drawingCache.getWidth(), drawingCache.getHeight()), false, false);
                            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }
                });
                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Back button: as in handleBack, the dialog appears if stickers were added, otherwise the
        // fragment leaves.
        if (confirmExit) {
            showExitDialog();



        } else {
            System.gc();
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            editorCallback.showLoading();
        }
    }
    /**
     * Marks each StickerView child of the container unfocusable; a failure on one child is logged
     * and the loop goes on to the next.
     */
    public final void disableStickerFocus () {
        try {
            for (int i = 0; i < this.photoContainer.getChildCount(); i++) {
                try {
                    if (this.photoContainer.getChildAt(i) instanceof StickerView) {

                        this.photoContainer.getChildAt(i).setFocusable(false);


                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Adds the tapped sticker as a new layer over the photo, the size of the photo.
     */
    @Override
    public void onStickerSelected(String assetPath) {
        // try-with-resources closes the asset stream whether decoding succeeds or fails; only
        // IOException is caught, so other exceptions, such as one from a null currentBitmap,
        // propagate.
        try (java.io.InputStream in = getActivity().getAssets().open(assetPath)) {
            StickerView stickerView = new StickerView(getActivity());
            // Each new layer is sized to the current bitmap and added after the earlier children,
            // so it draws on top of them.
            photoContainer.addView(stickerView, new RelativeLayout.LayoutParams(currentBitmap.getWidth(), currentBitmap.getHeight()));
            // Runs after addView, so the new sticker is made unfocusable along with the others.
            disableStickerFocus();
            stickerView.setBitmap(android.graphics.BitmapFactory.decodeStream(in), true);
            confirmExit = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
