package com.bravilin.photolab.imageeffect.imageartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.bravilin.photolab.BrushDrawingView;

public class PhotoEditorView extends RelativeLayout {

    public BrushDrawingView brushDrawingView;
    public AppCompatImageView imageSource;
    public Bitmap currentBitmap1;
    /**
     * Builds the child views as soon as the view is inflated, so the getters return non-null views
     * from then on.
     */
    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BrushDrawingView getBrushDrawingView() {
        return this.brushDrawingView;
    }

    public Bitmap getCurrentBitmap() {
        return this.currentBitmap1;
    }

    public ImageView getImageSource() {
        return this.imageSource;
    }

    @SuppressLint({"Recycle", "ResourceType"})
    public final void initViews() {
        AppCompatImageView editorImageView = new AppCompatImageView(getContext());
        this.imageSource = editorImageView;
        editorImageView.setId(1);
        BrushDrawingView brushDrawingView = new BrushDrawingView(getContext());
        this.brushDrawingView = brushDrawingView;
        // The brush layer is added after the image so it draws on top, but it stays hidden until
        // something makes it visible.
        brushDrawingView.setVisibility(View.GONE);
        this.brushDrawingView.setId(2);
        addView(this.imageSource);
        addView(this.brushDrawingView);
        setDrawingCacheEnabled(true);
    }

    public void setCurrentBitmap(Bitmap bitmap1) {
        this.currentBitmap1 = bitmap1;
    }

    public void setImageSource(Bitmap bitmap1) {
        setbitmap(bitmap1);
    }

    public void setbitmap(Bitmap bitmap1) {
        try {
            getImageSource().setImageBitmap(bitmap1);
            this.brushDrawingView.setItemErase(bitmap1);
            // Both children are sized to the bitmap's pixel size so brush strokes line up
            // one-to-one with image pixels.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getImageSource().getLayoutParams();
            layoutParams.height = bitmap1.getHeight();
            layoutParams.width = bitmap1.getWidth();
            getImageSource().setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.brushDrawingView.getLayoutParams();
            layoutParams3.height = bitmap1.getHeight();
            layoutParams3.width = bitmap1.getWidth();
            this.brushDrawingView.setLayoutParams(layoutParams3);
            // Set last, so if any step above throws (for example on a null bitmap), the stored
            // bitmap stays the previous one.
            this.currentBitmap1 = bitmap1;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
