/*
 * Builds the erase screen of an EraseFragment from its static resultBitmap. run posts the work
 * onto the main layout, so it executes on the UI thread after that layout has a size. It fits the
 * image to the layout and derives both a repeating shader and a tinted backdrop from the fitted
 * copy. It then replaces the layout's children with the backdrop and a new EraseImageView. Finally
 * it adds a MagnifierView to the root layout, resets the seek bars and attaches undo/redo and
 * action listeners.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravilin.photolab.photoeditor.R;

public class InitUiRunnable implements Runnable{
   public final EraseFragment editor;

   public InitUiRunnable(EraseFragment eraseFragment) {
       this.editor = eraseFragment;
   }

   @Override
    public void run() {
        editor.mainRelLayout.post(new Runnable() {
            @Override
            public void run() {
                // A missing image or a layout that has not been measured leaves nothing to fit, so
                // setup stops here with a toast.
                if (EraseFragment.resultBitmap == null || EraseFragment.resultBitmap.getWidth() <= 0 || EraseFragment.resultBitmap.getHeight() <= 0 || editor.mainRelLayout.getWidth() <= 0 || editor.mainRelLayout.getHeight() <= 0) {
                    Toast.makeText(editor.getActivity().getApplicationContext(), "No Image Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Progress is shown before EraseProgressHideRunnable is started on its own thread.
                editor.showProgress();
                // EraseProgressHideRunnable runs on its own thread, alongside the rest of this UI-thread setup.
                new Thread(new EraseProgressHideRunnable(editor)).start();

                EraseFragment.maskBitmap = EraseFragment.resultBitmap;
                // Comparing the width and height ratios fits the image inside the layout while
                // keeping its aspect. A 2000x1000 image in a 1000x1500 layout has ratios 2.0 and
                // about 0.67, so it is scaled to width 1000 and height 1000*1000/2000 = 500.
                if (((double) EraseFragment.maskBitmap.getWidth()) / ((double) editor.mainRelLayout.getWidth()) > ((double) EraseFragment.maskBitmap.getHeight()) / ((double) editor.mainRelLayout.getHeight())) {
                    Bitmap bitmap = EraseFragment.maskBitmap;
                    // The height uses integer division, so fractional pixels are truncated.
                    EraseFragment.maskBitmap = BitmapUtils.scaleBitmap(bitmap, editor.mainRelLayout.getWidth(), (EraseFragment.maskBitmap.getHeight() * editor.mainRelLayout.getWidth()) / EraseFragment.maskBitmap.getWidth(), true);
                } else {
                    Bitmap bitmap = EraseFragment.maskBitmap;
                    EraseFragment.maskBitmap = BitmapUtils.scaleBitmap(bitmap, (EraseFragment.maskBitmap.getWidth() * editor.mainRelLayout.getHeight()) / EraseFragment.maskBitmap.getHeight(), editor.mainRelLayout.getHeight(), true);
                }
                editor.eraseView = new EraseImageView(editor.getActivity());
                editor.bottomHint = new ImageView(editor.getActivity());
                // The erase view, the tint layer and the shader all show the fitted copy, so they
                // line up with each other and with the erase coordinates.
                editor.eraseView.setImageBitmap(EraseFragment.maskBitmap);
                ImageView hintView = editor.bottomHint;
                Bitmap maskBitmap = EraseFragment.maskBitmap;
                // bitmap of the mask size holding the image, used as a repeating shader
                Bitmap shaderBitmap = Bitmap.createBitmap(EraseFragment.maskBitmap.getWidth(), EraseFragment.maskBitmap.getHeight(), maskBitmap.getConfig());
                Canvas shaderCanvas = new Canvas(shaderBitmap);
                shaderCanvas.drawColor(Color.TRANSPARENT);
                shaderCanvas.drawBitmap(maskBitmap, 0, 0,null);
                // With REPEAT, coordinates beyond the bitmap wrap around to its opposite side.
                EraseFragment.shader = new BitmapShader(shaderBitmap,
                        Shader.TileMode.REPEAT,  Shader.TileMode.REPEAT);

                // tinted copy of the image for the background view
                Bitmap tintedBitmap = Bitmap.createBitmap(EraseFragment.maskBitmap.getWidth(), EraseFragment.maskBitmap.getHeight(), maskBitmap.getConfig());
                Canvas tintCanvas = new Canvas(tintedBitmap);

                Paint tintPaint=new Paint();
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)
                    tintPaint.setColor(editor.getResources().getColor(R.color.layoutcolor));
                else
                    tintPaint.setColor(Color.parseColor("#1A006000"));
                // Calling setAlpha after setColor replaces the color's own alpha, so both branches
                // draw at alpha 100 out of 255.
                tintPaint.setAlpha(100);
                tintCanvas.drawBitmap(maskBitmap, 0, 0,null);
                // drawPaint fills the whole canvas, laying the semi-transparent color over the
                // image just drawn.
                tintCanvas.drawPaint(tintPaint);
                hintView.setImageBitmap(tintedBitmap);
                editor.eraseView.setTouchEnabled(false);
                editor.eraseView.setMODE(EraseFragment.ERASE_CLEARALL);
                editor.eraseView.invalidate();
                // Sets the default positions for the offset, radius and threshold controls on each
                // fresh setup.
                editor.offsetSeekBar.setProgress(225);
                editor.radiusSeekBar.setProgress(18);
                editor.thresholdSeekBar.setProgress(20);
                // Captured before magnifierView is added and reapplied further down, which requests a
                // fresh layout of the root.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editor.rootRelLayout.getLayoutParams();
                editor.magnifierView = new MagnifierView(editor.getContext());
                editor.magnifierView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                // The magnifier fills the root layout and is handed to the erase view as its
                // shader view.
                editor.rootRelLayout.addView(editor.magnifierView);
                editor.eraseView.setShaderView(editor.magnifierView);
                // Clearing the children and resetting the scale to 1 drops any earlier views or
                // zoom. The backdrop then goes in beneath the erase view, because children added
                // later draw on top.
                editor.mainRelLayout.removeAllViews();
                editor.mainRelLayout.setScaleX(1.0f);
                editor.mainRelLayout.setScaleY(1.0f);
                editor.mainRelLayout.addView(editor.bottomHint);
                editor.mainRelLayout.addView(editor.eraseView);
                editor.rootRelLayout.setLayoutParams(layoutParams);
                editor.eraseView.invalidate();
                editor.bottomHint.setVisibility(View.GONE);
                editor.eraseView.setUndoRedoListener(new EraseUndoRedoHandler(editor));
                editor.eraseView.setActionListener(new StateUiDispatcher(editor));
            }
        });
    }
}
