/*
 * Runs the mosaic tool: the user picks a brush, strokes on mosaicView reveal a blurred copy of the
 * photo, the plain photo for erasing, or a texture, and Done draws mosaicView over a copy of the
 * source bitmap and hands the result to the host activity. The host must implement both
 * EditorListener and ImageDiscardListener, since onAttach casts it to each. showBitmap must run
 * before any brush or Done tap, as they all read sourceBitmap and mosaicView's size. Back with
 * strokes drawn asks before discarding; with none it leaves the tool at once.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.imageeffect.imageartview.PictureArtView;
import com.bravilin.photolab.photoeditor.R;

/**
 * Mosaic / blur brush: strokes on mosaicView reveal a blurred copy of the photo or a tiled
 * texture; Done burns them into the photo. The views are bound by FragmentViewInitializer.
 */
public class MosaicFragment extends Fragment implements View.OnClickListener, ImageEditActivity.BackHandler, MosaicCatalog.Listener {
    public LottieAnimationView progressView;
    public LinearLayout mosaicLayout, blurLayout, colorLayout, handLayout, squareLayout;
    public RelativeLayout eraseLayout, photoLayout;
    public ImageView oldImageView, oldImgView, doneButton, backButton, backgroundView;
    public PictureArtView mosaicView;
    public View overlayView, contentView;
    public Bitmap sourceBitmap;
    public EditorListener eventListener;
    public ImageDiscardListener closeListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException if the activity lacks that interface.
        eventListener = (EditorListener) activity;
        closeListener = (ImageDiscardListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mosaic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageEditActivity) getActivity()).backHandler = this;
        new AdManager(getActivity()).showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);
        // Binding is posted to the view's message queue rather than done inline, so it runs later
        // on the main thread.
        view.post(new FragmentViewInitializer(this, view));
    }

    /**
     * Shows the photo in both the working and the "before" image views, records backgroundView as
     * content and mosaicView as overlay, posts LayoutSyncTask, then hides the progress animation.
     */
    public void showBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        backgroundView.setImageBitmap(bitmap);
        oldImgView.setImageBitmap(bitmap);
        contentView = backgroundView;
        overlayView = mosaicView;
        contentView.post(new LayoutSyncTask(this));
        progressView.setVisibility(View.GONE);
    }

    /**
     * Empties the strokes and both undo and redo history, so a later handleBack finds no strokes
     * and leaves without asking.
     */
    public void resetState() {
        mosaicView.drawnStrokes.clear();
        mosaicView.undoStack.clear();
        mosaicView.redoStack.clear();
    }

    @Override
    public void onMosaicItemSelected(MosaicCatalog.MosaicItem item) {
        if (item.type == MosaicCatalog.MosaicType.BLUR) {
            // Blur comes from shrinking each side to a sixteenth and scaling back up with
            // filtering: a 1600x1200 photo becomes 100x75, then is stretched to mosaicView's size.
            // Math.max keeps each side at least 1 pixel for photos under 16 pixels.
            int w = Math.max(1, sourceBitmap.getWidth() / 16), h = Math.max(1, sourceBitmap.getHeight() / 16);
            Bitmap small = Bitmap.createScaledBitmap(sourceBitmap, w, h, true);
            // The result is sized to mosaicView, so the view must already have a non-zero size or
            // createScaledBitmap throws IllegalArgumentException.
            mosaicView.setMosaicItemErase(Bitmap.createScaledBitmap(small, mosaicView.getWidth(), mosaicView.getHeight(), true));
        } else {
            mosaicView.setMosaicItem(item);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ImageBack:
                handleBack();
                break;
            case R.id.ivDone:
                // Done draws on a mutable ARGB_8888 copy, leaving sourceBitmap unchanged.
                Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(result);
                // Scales from view size to bitmap size so strokes land at photo resolution; a
                // 1080-wide view over a 2160-wide photo draws at 2x.
                canvas.scale(result.getWidth() / (float) mosaicView.getWidth(), result.getHeight() / (float) mosaicView.getHeight());
                mosaicView.draw(canvas);
                eventListener.onBitmapReady(result, false, false);
                // A null name with the inclusive flag pops every back-stack entry, closing this
                // tool.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.llBlur:
                onMosaicItemSelected(MosaicCatalog.ITEMS.get(0));
                break;
            case R.id.rvErase:
                // Erase paints with the unblurred photo scaled to the view.
                mosaicView.setMosaicItemErase(Bitmap.createScaledBitmap(sourceBitmap, mosaicView.getWidth(), mosaicView.getHeight(), true));
                break;
            // All four of these buttons select the same texture brush, item 1.
            case R.id.LayoutMosaic:
            case R.id.llColor:
            case R.id.llHand:
            case R.id.llSquare:
                onMosaicItemSelected(MosaicCatalog.ITEMS.get(1));
                break;
            default:
                break;
        }
    }

    @Override
    public void handleBack() {
        // Drawn strokes trigger the confirmation dialog instead of leaving; the null check covers
        // a back press before the views are bound.
        if (mosaicView != null && !mosaicView.drawnStrokes.isEmpty()) {
            showDiscardDialog();
            return;
        }
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        closeListener.showLoading();
    }

    /**
     * Builds a non-cancelable, untitled dialog: a native ad fills the banner area when the network
     * is available, otherwise a static image shows. Cancel closes it; Discard goes to
     * MosaicDiscardClickListener.
     */
    public void showDiscardDialog() {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);
        ImageView image = dialog.findViewById(R.id.image);
        AdManager adManager = new AdManager(getActivity());
        if (adManager.isNetworkAvailable()) {
            image.setVisibility(View.GONE);
            adManager.showNativeAd(dialog.findViewById(R.id.llbanner));
        } else {
            image.setVisibility(View.VISIBLE);
        }
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new DismissClickListener(dialog));
        dialog.findViewById(R.id.tvDiscard).setOnClickListener(new MosaicDiscardClickListener(this, dialog));
        dialog.show();
    }
}
