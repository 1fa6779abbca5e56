/*
 * Stacks a brush drawing view over an image view inside a relative layout, both built in code when
 * the layout is constructed, and remembers the last bitmap it was given. setImageSource and
 * setBitmap show a bitmap in the image view and pass the same bitmap to the brush view through
 * setItemErase. They also size both children to the bitmap's pixel width and height, so the
 * overlay covers exactly the image. The brush view starts hidden.
 */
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
    public Bitmap currentBitmap;
    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BrushDrawingView getBrushDrawingView() {
        return this.brushDrawingView;
    }

    public Bitmap getCurrentBitmap() {
        return this.currentBitmap;
    }

    public ImageView getImageSource() {
        return this.imageSource;
    }

    @SuppressLint({"Recycle", "ResourceType"})
    public final void initViews() {
        AppCompatImageView editorImageView = new AppCompatImageView(getContext());
        this.imageSource = editorImageView;
        // Literal ids 1 and 2 tell the two children apart; the ResourceType warning this raises is
        // suppressed on the method.
        editorImageView.setId(1);
        BrushDrawingView brushDrawingView = new BrushDrawingView(getContext());
        this.brushDrawingView = brushDrawingView;
        brushDrawingView.setVisibility(View.GONE);
        this.brushDrawingView.setId(2);
        // Adding the image first puts the brush view above it in drawing order.
        addView(this.imageSource);
        addView(this.brushDrawingView);
        setDrawingCacheEnabled(true);
    }

    public void setCurrentBitmap(Bitmap bitmap) {
        this.currentBitmap = bitmap;
    }

    public void setImageSource(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    /**
     * A null bitmap throws no later than at getHeight; the exception is printed and currentBitmap
     * keeps its old value, since it is assigned only after both children are resized.
     */
    public void setBitmap(Bitmap bitmap) {
        try {
            getImageSource().setImageBitmap(bitmap);
            this.brushDrawingView.setItemErase(bitmap);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getImageSource().getLayoutParams();
            layoutParams.height = bitmap.getHeight();
            layoutParams.width = bitmap.getWidth();
            getImageSource().setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams brushLayoutParams = (RelativeLayout.LayoutParams) this.brushDrawingView.getLayoutParams();
            brushLayoutParams.height = bitmap.getHeight();
            brushLayoutParams.width = bitmap.getWidth();
            this.brushDrawingView.setLayoutParams(brushLayoutParams);
            this.currentBitmap = bitmap;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
