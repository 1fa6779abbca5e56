/*
 * Connects a SeekBar to the mosaic view owned by a MosaicFragment. While the thumb moves, it
 * resizes the brush bitmap. On release, it starts a new path, reconfigures the eraser and brush
 * paints with the view's current brushSize, and then redraws the view.
 */
package com.bravilin.photolab;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.SeekBar;

import com.bravilin.photolab.imageeffect.imageartview.PictureArtView;

public class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final MosaicFragment owner;

    public BrushSizeListener(MosaicFragment mosaicFragment) {
        this.owner = mosaicFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek value is offset so the smallest size is 25: progress 0 gives 25 and progress
        // 100 gives 125.
        owner.mosaicView.setBrushBitmapSize(progress + 25);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PictureArtView artView = owner.mosaicView;
        // A fresh path keeps strokes drawn after the resize separate from the earlier path.
        artView.currentPath = new Path();
        artView.eraserPaint.setAntiAlias(true);
        artView.eraserPaint.setDither(true);
        artView.eraserPaint.setStyle(Paint.Style.FILL);
        artView.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        artView.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        artView.eraserPaint.setStrokeWidth(artView.brushSize);
        artView.eraserPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        artView.eraserPaint.setStrokeWidth(artView.brushSize);
        // DST_OUT clears destination pixels wherever the eraser draws, and the 15-pixel normal
        // blur set above softens the edge.
        artView.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // This later style replaces the FILL set above, so the eraser ends up stroking.
        artView.eraserPaint.setStyle(Paint.Style.STROKE);
        artView.brushPaint.setAntiAlias(true);
        artView.brushPaint.setDither(true);
        artView.brushPaint.setStyle(Paint.Style.FILL);
        artView.brushPaint.setStrokeJoin(Paint.Join.ROUND);
        artView.brushPaint.setStrokeCap(Paint.Cap.ROUND);
        artView.brushPaint.setStrokeWidth(artView.brushSize);
        artView.brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        artView.brushPaint.setStyle(Paint.Style.STROKE);
        artView.brushPaint.setStrokeWidth(artView.brushSize);
        artView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
}
