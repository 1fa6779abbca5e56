/*
 * Runs the background-erasing tool of the photo editor. onViewCreated waits 200 ms, then looks up
 * the views, attaches this fragment and helper listener objects to them, and reads the bitmap
 * passed under "URI". InitUiRunnable then builds the EraseImageView that does the drawing. Every
 * button click goes to onClick, which either switches the view's mode and the visible seek panes,
 * runs undo or redo from a worker thread that posts the change to the UI thread, or saves by
 * cropping transparent margins and passing the result to the EditorListener. The host must be an
 * ImageEditActivity that also implements EditorListener and ImageDiscardListener. The view fields
 * are public and the bitmaps and shader are public static, so other classes can reach them.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.photoeditor.R;

/**
 * Implementing OnClickListener lets a single onClick serve every toolbar button, tool layout and
 * tab. Implementing BackHandler lets the host activity send the system back press to handleBack
 * once onViewCreated has registered this fragment.
 */
public class EraseFragment extends Fragment implements View.OnClickListener, ImageEditActivity.BackHandler {

    /**
     * Mode codes passed to eraseView.setMODE. ERASE_CLEARALL is used both for move/zoom and during
     * save, so touches do not draw in either case. The numbers are not in declaration order, so
     * compare them by name and not by position.
     */
    public static final int ERASE_CLEARALL = 0;
    public static final int ERASE_MANUAL = 1;
    public static final int ERASE_AUTO = 2;
    public static final int ERASE_RESTORE = 4;
    public static final int ERASE_LASSO = 3;
    /**
     * The input bitmap read from the "URI" argument. It is also shown in oldImg.
     */
    public Bitmap image;
    public EraseImageView eraseView;
    public RelativeLayout rootRelLayout;
    /**
     * Screen size in pixels from the display metrics, with 120 dp taken off the height. Both are
     * used to scale the checkered texture background.
     */
    public int viewHeight, viewWidth;
    /**
     * listener and host are the same activity object, both assigned in onAttach.
     */
    public EditorListener listener;
    public ImageDiscardListener host;


    public ImageView backImage, saveImage, undoImage, redoImage;

    public TextView sizeLabel, offsetLabel, thresholdLabel, offset1Label;
    public ImageButton transButton;
    public ImageButton transGrayButton;
    public ImageButton grayButton;
    public ImageButton blackButton;
    public RelativeLayout mainRel;
    public LinearLayout sizeLayout, offsetLayout, offset1Layout, eraserLayout, autoEraserLayout, restoreLayout, moveZoomLayout, lassoLayout, thresholdLayout;
    public ImageView oldImage, oldImg, eraserSelIcon, autoEraserSelIcon, restoreSelIcon, moveZoomSelIcon, lassoSelIcon;
    public TextView eraserLabel, autoEraserLabel, restoreLabel, moveZoomLabel, lassoLabel;
    /**
     * Read from the "fromEdit" intent extra. When it is true, save finishes the activity and never
     * calls listener.onBitmapReady.
     */
    public boolean isFromEdit;
    public SeekBar radiusSeekBar, offsetSeekBar, offsetSeekBar1, offsetSeekBar2, thresholdSeekBar;
    public ImageView textureBgImage;
    public LinearLayout offsetSeekLayout;
    public LinearLayout lassoCutLayout;
    public RelativeLayout seekContainer;
    public LinearLayout insideCutLayout;
    public LinearLayout outsideCutLayout;
    public LinearLayout bgButtonsLayout;
    public LinearLayout offsetSeekbarLayout;
    public LinearLayout thresholdSeekLayout;
    /**
     * A new handler is created on each save so onDestroy can cancel the delayed crop that is still
     * pending.
     */
    public Handler handler;
    public RelativeLayout mainRelLayout;
    public MagnifierView magnifierView;
    public AdManager adManager;
    public static BitmapShader shader;
    /**
     * Holds the unedited input right after loading. On save it is replaced by the view's final
     * bitmap and then by the cropped copy.
     */
    public static Bitmap resultBitmap;
    /**
     * The check4 drawable at full size, unlike the scaled copy shown in textureBgImage.
     */
    public static Bitmap sourceBitmap;
    public ImageView bottomHint;
    public static Bitmap maskBitmap;
    public LottieAnimationView progressAnimation;
    /**
     * Set to true when any of the five tools is tapped and never cleared in this class. It decides
     * whether back asks for confirmation or leaves at once.
     */
    public boolean inEraseMode = false;

    @Override
    public void handleBack() {
        // Once a tool has been used, back opens the discard dialog. Before that, the fragment
        // leaves without asking.
        if (inEraseMode)
            showExitDialog();
        else {
            forceGc();
            System.gc();
            // Passing a null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back
            // stack, not only this fragment.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            host.showLoading();
        }
    }

    /**
     * Builds the discard confirmation. Only its two text buttons can close it.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        // With cancelable off, neither the back key nor a touch outside the dialog dismisses it,
        // so the user must pick Cancel or Discard.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);
        ImageView img = dialog.findViewById(com.applovin.sdk.R.id.image);
        // This local AdManager hides the field of the same name. The dialog uses its own instance.
        AdManager adManager = new AdManager(getActivity());
        // With a network connection, the placeholder image is hidden and a native ad is loaded
        // into llbanner. Offline, the placeholder image is shown instead.
        if (adManager.isNetworkAvailable()) {
            img.setVisibility(View.GONE);
            adManager.showNativeAd(dialog.findViewById(R.id.llbanner));
        } else {
            img.setVisibility(View.VISIBLE);
        }
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvDiscard = dialog.findViewById(R.id.tvDiscard);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvDiscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Discard closes without passing any result to the listener. The erased bitmap is
                // dropped, and only host.showLoading is called.
                dialog.dismiss();
                try {
                    forceGc();
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    host.showLoading();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // show() can throw when the activity window is already gone. In that case the dialog is
        // dismissed rather than left half open.
        try {
            dialog.show();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }


    /**
     * Asks for finalization and then for collection twice. These are only hints, and the runtime
     * may ignore them. Finalization runs first so that objects released by finalizers can be
     * reclaimed by the following gc calls.
     */
    public final void forceGc() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Safe to call from worker threads because the change is posted to the UI thread. The catch
     * covers getActivity() returning null after the fragment has detached.
     */
    public void hideProgress() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressAnimation.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only button and enabled are used. The text view and both ints are ignored.
     */
    public void setImageEnabled(final TextView textView, final int count, final ImageView button, int value, final boolean enabled) {
        // The change is posted to the UI thread, so callers on any thread can use this.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                button.setEnabled(enabled);
            }
        });
    }

    /**
     * Covers the toolbar and the five tool layouts only. The tabs, cut layouts, seek bars and
     * background buttons stay clickable. Save turns all of these off, and they come back only on
     * the path where the bitmap was delivered without an exception.
     */
    public final void setClickableAll(boolean enabled) {
        undoImage.setClickable(enabled);
        redoImage.setClickable(enabled);
        backImage.setClickable(enabled);
        saveImage.setClickable(enabled);
        oldImage.setClickable(enabled);
        eraserLayout.setClickable(enabled);
        autoEraserLayout.setClickable(enabled);
        restoreLayout.setClickable(enabled);
        moveZoomLayout.setClickable(enabled);
        lassoLayout.setClickable(enabled);
    }

    /**
     * Hides all five selection markers. Each tool branch in onClick then shows its own, so at most
     * one is visible after a tool tap.
     */
    public void hideSelectionIcons() {
        eraserSelIcon.setVisibility(View.GONE);
        autoEraserSelIcon.setVisibility(View.GONE);
        restoreSelIcon.setVisibility(View.GONE);
        moveZoomSelIcon.setVisibility(View.GONE);
        lassoSelIcon.setVisibility(View.GONE);
    }

    /**
     * Like hideProgress, this posts to the UI thread so the undo and redo worker threads can call
     * it.
     */
    public void showProgress() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressAnimation.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement EditorListener and is also cast to
        // ImageDiscardListener. An activity that implements the first but not the second fails
        // here with ClassCastException.
        if (activity instanceof EditorListener) {
            listener = (EditorListener) activity;
            host = (ImageDiscardListener) activity;
        } else {
            throw new UnsupportedOperationException("Parent activity should implement MyFragment.EventListener");
        }
    }


    @Override
    public void onClick(View v) {
        if (eraseView != null) {
            // Every branch reads eraseView or views looked up in onViewCreated, so the outer null
            // check protects all of them.
            switch (v.getId()) {
                // Same behaviour as handleBack, so the toolbar back button and the system back key
                // act alike.
                case R.id.ImageBack:
                    if (inEraseMode)
                        showExitDialog();
                    else {
                        forceGc();
                        System.gc();
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        host.showLoading();
                    }
                    break;

                case R.id.ImgUndo:
                    //Undo
                    showProgress();
                    // The worker thread only posts r to the UI thread and then sleeps 500 ms, so
                    // the progress animation stays up for at least that long. hideProgress is
                    // posted to the same UI queue after r, so it runs after the undo has been
                    // applied.
                    Thread undoThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        eraseView.isDrawing = false;
                                        // The view is reset to its base bitmap, and redrawChanges
                                        // then replays the stored changes up to the new
                                        // currentIndex.
                                        eraseView.setImageBitmap(eraseView.baseBitmap);
                                        Log.i("testings", "Performing UNDO Curindx " + eraseView.currentIndex + "  " + eraseView.changeList.size());
                                        if (eraseView.currentIndex >= 0) {
                                            eraseView.currentIndex--;
                                            eraseView.redrawChanges();
                                            Log.i("testings", " Curindx " + eraseView.currentIndex + "  " + eraseView.changeList.size());
                                            if (eraseView.undoRedoListener != null) {
                                                // The counts are the steps still applied and the
                                                // steps that can be redone. Example: with
                                                // currentIndex 2 and three states, undo gives index
                                                // 1, reports 2 for undo, and reports 3 - 2 = 1 for
                                                // redo.
                                                eraseView.undoRedoListener.onUndoStateChanged(true, eraseView.currentIndex + 1);
                                                eraseView.undoRedoListener.onRedoStateChanged(true, eraseView.stateList.size() - (eraseView.currentIndex + 1));
                                            }
                                            // nothing left to undo
                                            if (eraseView.currentIndex < 0 && eraseView.undoRedoListener != null) {
                                                // Example: undoing from index 0 gives -1, so this
                                                // reports 0 undo steps and disables undo.
                                                eraseView.undoRedoListener.onUndoStateChanged(false, eraseView.currentIndex + 1);
                                            }
                                        }
                                    }
                                };
                                getActivity().runOnUiThread(r);
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            hideProgress();
                        }
                    });
                    undoThread.start();

                    break;
                case R.id.ImgSave:
                    //Save
                    eraseView.setTouchEnabled(false);
                    mainRel.setOnTouchListener(null);
                    eraseView.setMODE(ERASE_CLEARALL);
                    eraseView.invalidate();
                    setClickableAll(false);
                    showProgress();
                    saveImage.setClickable(false);
                    // The crop runs 3000 ms after the click, and the progress animation covers
                    // that wait. onDestroy cancels it if the fragment goes away first.
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSelectionIcons();
                            // The final bitmap is taken only now, after the delay, and the crop is
                            // computed on the UI thread that owns this handler.
                            resultBitmap = eraseView.getFinalBitmap();
                            // find the transparent margins on each side
                            int maxHeight = resultBitmap.getHeight();
                            int maxWidth = resultBitmap.getWidth();
                            // Each margin starts at the full dimension, so the first
                            // non-transparent pixel found lowers all four.
                            int start_X = maxWidth, end_X = maxWidth, start_Y = maxHeight, end_Y = maxHeight;

                            // Scans every pixel column by column and records, for each edge, the
                            // distance from that edge to the nearest non-transparent pixel.
                            // start_X and start_Y are the left and top margins. end_X and end_Y
                            // are measured as maxWidth - x and maxHeight - y, so they count the
                            // last opaque column and row too; the size below adds that one back.
                            for (int x = 0; x < maxWidth; ++x) {
                                // getPixel is called once for every pixel. A 1000 by 1000 bitmap
                                // means one million calls on the UI thread.
                                for (int y = 0; y < maxHeight; ++y) {
                                    // Only a pixel exactly equal to 0 counts as empty. A pixel
                                    // with zero alpha but non-zero colour bits is treated as
                                    // content.
                                    if (resultBitmap.getPixel(x, y) != Color.TRANSPARENT) {
                                        if (x < start_X) {
                                            start_X = x;
                                        }
                                        if (maxWidth - x < end_X) {
                                            end_X = maxWidth - x;
                                        }
                                        if (y < start_Y) {
                                            start_Y = y;
                                        }
                                        if (maxHeight - y < end_Y) {
                                            end_Y = maxHeight - y;
                                        }
                                    }
                                }
                            }

                            Log.d("gfg","left:"+start_X+" right:"+end_X+" top:"+start_Y+" bottom:"+end_Y);

                            // Worked example: in a 100-wide bitmap with opaque pixels only in
                            // columns 10..89, start_X = 10 and end_X = 100 - 89 = 11. That gives
                            // width = 100 - 10 - 11 + 1 = 80, the 80 opaque columns. Height is
                            // trimmed the same way.
                            int width = maxWidth - start_X - end_X + 1;
                            int height = maxHeight - start_Y - end_Y + 1;
                            // If every pixel is transparent, start_X and end_X both stay at
                            // maxWidth. The width then comes to 1 - maxWidth, which is zero or
                            // negative, so createBitmap throws. The catch keeps the uncropped
                            // bitmap as resultBitmap.
                            try {
                                resultBitmap = Bitmap.createBitmap(resultBitmap,
                                        start_X, start_Y, width, height);
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            // Outside the edit flow, the cropped bitmap goes to the listener and
                            // the back stack is cleared. From the edit flow, the activity simply
                            // finishes.
                            if (!isFromEdit) {

                                hideProgress();
                                if (resultBitmap != null) {
                                    try {
                                        listener.onBitmapReady(resultBitmap, false, false);
                                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                        // Clicks are re-enabled only on this path. A null
                                        // resultBitmap, or an exception during delivery, leaves
                                        // the buttons blocked.
                                        setClickableAll(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                hideProgress();
                                getActivity().finish();
                            }

                        }
                    }, 3000);
                    // This runs right away, before the delayed crop starts.
                    forceGc();
                    break;
                case R.id.ImgRedo:
                    //Redo
                    showProgress();
                    // Redo follows the same thread, post, sleep and hide pattern as undo.
                    Thread redoThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        eraseView.isDrawing = false;
                                        Log.i("testings", (eraseView.currentIndex + 1 >= eraseView.changeList.size()) + " Curindx " + eraseView.currentIndex + " " + eraseView.changeList.size());
                                        // Redo is possible only while another recorded change
                                        // exists past currentIndex. Example: at index 0 with three
                                        // changes, redo moves to 1 and reports 2 for undo and
                                        // stateList.size() - 2 for redo.
                                        if (eraseView.currentIndex + 1 < eraseView.changeList.size()) {
                                            eraseView.setImageBitmap(eraseView.baseBitmap);
                                            eraseView.currentIndex++;
                                            eraseView.redrawChanges();
                                            if (eraseView.undoRedoListener != null) {
                                                eraseView.undoRedoListener.onUndoStateChanged(true, eraseView.currentIndex + 1);
                                                eraseView.undoRedoListener.onRedoStateChanged(true, eraseView.stateList.size() - (eraseView.currentIndex + 1));
                                            }
                                            // nothing left to redo
                                            if (eraseView.currentIndex + 1 >= eraseView.changeList.size() && eraseView.undoRedoListener != null) {
                                                // Example: with three changes, reaching index 2
                                                // makes 3 >= 3 true, so redo is disabled.
                                                eraseView.undoRedoListener.onRedoStateChanged(false, eraseView.stateList.size() - (eraseView.currentIndex + 1));
                                            }
                                        }
                                    }
                                };
                                getActivity().runOnUiThread(r);
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            hideProgress();
                        }
                    });
                    redoThread.start();

                    break;
                // The Size and Offset tabs swap the highlighted background and show only their own
                // seek bar. The Threshold and Offset1 tabs below do the same for the auto-eraser
                // pane.
                case R.id.tvSize:
                    sizeLayout.setBackground(getResources().getDrawable(R.drawable.bfafbg));
                    offsetLayout.setBackground(null);
                    radiusSeekBar.setVisibility(View.VISIBLE);
                    offsetSeekBar.setVisibility(View.GONE);
                    break;
                case R.id.tvOffset:
                    sizeLayout.setBackground(null);
                    offsetLayout.setBackground(getResources().getDrawable(R.drawable.bfafbg));
                    radiusSeekBar.setVisibility(View.GONE);
                    offsetSeekBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.tvThreshold:
                    thresholdLayout.setBackground(getResources().getDrawable(R.drawable.bfafbg));
                    offset1Layout.setBackground(null);
                    thresholdSeekBar.setVisibility(View.VISIBLE);
                    offsetSeekBar1.setVisibility(View.GONE);
                    break;
                case R.id.tvOffset1:
                    thresholdLayout.setBackground(null);
                    offset1Layout.setBackground(getResources().getDrawable(R.drawable.bfafbg));
                    thresholdSeekBar.setVisibility(View.GONE);
                    offsetSeekBar1.setVisibility(View.VISIBLE);
                    break;
                // Every tool branch follows the same steps: the ad counter call, setting
                // inEraseMode, showing one marker, hiding the background buttons, switching the
                // view's touch handling and mode, invalidating, and showing the matching seek
                // pane.
                case R.id.lyt_eraser:
                    adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);
                    inEraseMode = true;
                    hideSelectionIcons();
                    eraserSelIcon.setVisibility(View.VISIBLE);
                    bgButtonsLayout.setVisibility(View.GONE);
                    eraseView.setTouchEnabled(true);
                    // Removing the container's touch listener ends any move/zoom handling, so
                    // touches reach eraseView for drawing.
                    mainRelLayout.setOnTouchListener(null);
                    eraseView.setMODE(ERASE_MANUAL);
                    eraseView.invalidate();
                    offsetSeekLayout.setVisibility(View.VISIBLE);
                    thresholdSeekLayout.setVisibility(View.GONE);
                    lassoCutLayout.setVisibility(View.GONE);
                    bottomHint.setVisibility(View.GONE);

                    break;
                case R.id.lyt_autoeraser:
                    adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);
                    inEraseMode = true;
                    hideSelectionIcons();
                    autoEraserSelIcon.setVisibility(View.VISIBLE);
                    bgButtonsLayout.setVisibility(View.GONE);
                    eraseView.setTouchEnabled(true);
                    mainRelLayout.setOnTouchListener(null);
                    eraseView.setMODE(ERASE_AUTO);
                    eraseView.invalidate();
                    offsetSeekLayout.setVisibility(View.GONE);
                    // Auto erase is the only tool that shows the threshold pane in place of the
                    // offset pane.
                    thresholdSeekLayout.setVisibility(View.VISIBLE);
                    lassoCutLayout.setVisibility(View.GONE);
                    bottomHint.setVisibility(View.GONE);
                    break;
                case R.id.lyt_restore:
                    adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);
                    inEraseMode = true;
                    hideSelectionIcons();
                    restoreSelIcon.setVisibility(View.VISIBLE);
                    bgButtonsLayout.setVisibility(View.GONE);
                    eraseView.setTouchEnabled(true);
                    offsetSeekLayout.setVisibility(View.VISIBLE);
                    thresholdSeekLayout.setVisibility(View.GONE);
                    lassoCutLayout.setVisibility(View.GONE);
                    mainRelLayout.setOnTouchListener(null);
                    eraseView.setMODE(ERASE_RESTORE);
                    eraseView.invalidate();
                    // Restore is the only tool that shows bottomHint.
                    bottomHint.setVisibility(View.VISIBLE);
                    break;
                case R.id.lyt_movezoom:
                    adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);
                    inEraseMode = true;
                    hideSelectionIcons();
                    moveZoomSelIcon.setVisibility(View.VISIBLE);
                    bgButtonsLayout.setVisibility(View.GONE);
                    // Drawing is turned off and the container gets a MoveZoomTouchListener, so
                    // touches move the image instead of editing it.
                    eraseView.setTouchEnabled(false);
                    offsetSeekLayout.setVisibility(View.GONE);
                    thresholdSeekLayout.setVisibility(View.GONE);
                    lassoCutLayout.setVisibility(View.GONE);
                    MoveZoomTouchListener moveZoomTouchListener =
                            new MoveZoomTouchListener();
                    mainRelLayout.setOnTouchListener(moveZoomTouchListener);
                    eraseView.setMODE(ERASE_CLEARALL);
                    eraseView.invalidate();
                    bottomHint.setVisibility(View.GONE);
                    break;
                case R.id.lyt_lasso:
                    adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);
                    inEraseMode = true;
                    hideSelectionIcons();
                    lassoSelIcon.setVisibility(View.VISIBLE);
                    bgButtonsLayout.setVisibility(View.GONE);
                    // Lasso shows the offset seek bar row and the inside/outside cut choice, and
                    // hides the other two panes.
                    offsetSeekbarLayout.setVisibility(View.VISIBLE);
                    offsetSeekLayout.setVisibility(View.GONE);
                    thresholdSeekLayout.setVisibility(View.GONE);
                    lassoCutLayout.setVisibility(View.VISIBLE);
                    eraseView.setTouchEnabled(true);
                    mainRelLayout.setOnTouchListener(null);
                    eraseView.setMODE(ERASE_LASSO);
                    eraseView.invalidate();
                    bottomHint.setVisibility(View.GONE);
                    break;

                case R.id.inside_cut_lay:
                    outsideCutLayout.setBackground(null);
                    insideCutLayout.setBackground(getResources().getDrawable(R.drawable.bfafbg));
                    offsetSeekbarLayout.setVisibility(View.VISIBLE);
                    // The cut choice goes to eraseView, and the highlight marks the chosen side.
                    // clearAnimation stops any running animation on both layouts.
                    eraseView.setCutInside(true);
                    insideCutLayout.clearAnimation();
                    outsideCutLayout.clearAnimation();

                    break;
                case R.id.outside_cut_lay:
                    insideCutLayout.setBackground(null);
                    outsideCutLayout.setBackground(getResources().getDrawable(R.drawable.bfafbg));
                    offsetSeekbarLayout.setVisibility(View.VISIBLE);
                    eraseView.setCutInside(false);
                    insideCutLayout.clearAnimation();
                    outsideCutLayout.clearAnimation();

                    break;
                default:
                    break;
            }
        } else {
            // Until the view has been built, every click shows only this toast and does nothing
            // else.
            Toast.makeText(getActivity(), "import_img_warning", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public EraseFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A save still waiting out its delay is dropped with the tool, so nothing is handed on
        // after the user has left it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false, so the fragment manager attaches the inflated view itself.
        return inflater.inflate(R.layout.fragment_erase, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageEditActivity) getActivity()).backHandler = this;
        adManager = new AdManager(getActivity());
        adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);
        isFromEdit = getActivity().getIntent().getBooleanExtra("fromEdit", false);
        // All view lookups and listener setup wait 200 ms. Until then the view fields are null and
        // no button sends clicks to this fragment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                view.findViewById(R.id.showbtn).setSelected(true);
                progressAnimation = view.findViewById(R.id.progressBarr);
                oldImage = view.findViewById(R.id.ivOldImage);
                oldImg = view.findViewById(R.id.ivOldImg);
                backImage = view.findViewById(R.id.ImageBack);
                saveImage = view.findViewById(R.id.ImgSave);
                redoImage = view.findViewById(R.id.ImgRedo);
                undoImage = view.findViewById(R.id.ImgUndo);
                sizeLabel = view.findViewById(R.id.tvSize);
                sizeLabel.setOnClickListener(EraseFragment.this);
                offsetLabel = view.findViewById(R.id.tvOffset);
                offsetLabel.setOnClickListener(EraseFragment.this);
                thresholdLabel = view.findViewById(R.id.tvThreshold);
                thresholdLabel.setOnClickListener(EraseFragment.this);
                offset1Label = view.findViewById(R.id.tvOffset1);
                offset1Label.setOnClickListener(EraseFragment.this);
                rootRelLayout = view.findViewById(R.id.main_rel_parent);
                mainRel = view.findViewById(R.id.main_rel);
                thresholdLayout = view.findViewById(R.id.llThreshold);
                offset1Layout = view.findViewById(R.id.llOffset1);
                offsetLayout = view.findViewById(R.id.llOffset);
                sizeLayout = view.findViewById(R.id.llSize);
                oldImage.setOnTouchListener(new OldImageTouchListener(EraseFragment.this));
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                viewHeight = displayMetrics.heightPixels;
                viewWidth = displayMetrics.widthPixels;
                // The screen height in pixels is reduced by 120 dp converted to pixels through
                // DpUtils.
                viewHeight = viewHeight - DpUtils.dpToPx(getActivity(), 120);

                eraserLayout = view.findViewById(R.id.lyt_eraser);
                autoEraserLayout = view.findViewById(R.id.lyt_autoeraser);
                restoreLayout = view.findViewById(R.id.lyt_restore);
                moveZoomLayout = view.findViewById(R.id.lyt_movezoom);
                lassoLayout = view.findViewById(R.id.lyt_lasso);

                final ImageView eraserImg = view.findViewById(R.id.iv_eraser);
                final ImageView autoeraserImg = view.findViewById(R.id.iv_autoeraser);
                final ImageView restoreImg = view.findViewById(R.id.iv_restore);
                final ImageView movezoomImg = view.findViewById(R.id.iv_movezoom);
                final ImageView lassoImg = view.findViewById(R.id.iv_lasso);

                eraserSelIcon = view.findViewById(R.id.iv_erasersel);
                autoEraserSelIcon = view.findViewById(R.id.iv_autoerasersel);
                restoreSelIcon = view.findViewById(R.id.iv_restoresel);
                moveZoomSelIcon = view.findViewById(R.id.iv_movezoomsel);
                lassoSelIcon = view.findViewById(R.id.iv_lassosel);

                eraserLabel = view.findViewById(R.id.tv_eraser);
                autoEraserLabel = view.findViewById(R.id.tv_autoeraser);
                restoreLabel = view.findViewById(R.id.tv_restore);
                moveZoomLabel = view.findViewById(R.id.tv_movezoom);
                lassoLabel = view.findViewById(R.id.tv_lasso);

                eraserLabel.setSelected(true);
                autoEraserLabel.setSelected(true);
                restoreLabel.setSelected(true);
                moveZoomLabel.setSelected(true);
                lassoLabel.setSelected(true);

                eraserLayout.setOnClickListener(EraseFragment.this);
                autoEraserLayout.setOnClickListener(EraseFragment.this);
                restoreLayout.setOnClickListener(EraseFragment.this);
                moveZoomLayout.setOnClickListener(EraseFragment.this);
                lassoLayout.setOnClickListener(EraseFragment.this);

                seekContainer = view.findViewById(R.id.rel_seek_container);

                transButton = view.findViewById(R.id.trans_button);
                transGrayButton = view.findViewById(R.id.tans_gray_button);
                ImageButton whiteButton = view.findViewById(R.id.white_button);
                grayButton = view.findViewById(R.id.gray_button);
                blackButton = view.findViewById(R.id.black_button);
                // mainRelLayout is looked up with the same id as mainRel, so both fields point to
                // one view. Save clears its listener through mainRel, and the tools use
                // mainRelLayout.
                mainRelLayout = view.findViewById(R.id.main_rel);

                thresholdSeekLayout = view.findViewById(R.id.lay_threshold_seek);
                offsetSeekLayout = view.findViewById(R.id.lay_offset_seek);
                lassoCutLayout = view.findViewById(R.id.lay_lasso_cut);
                insideCutLayout = view.findViewById(R.id.inside_cut_lay);
                outsideCutLayout = view.findViewById(R.id.outside_cut_lay);

                bgButtonsLayout = view.findViewById(R.id.bg_buttons);
                offsetSeekbarLayout = view.findViewById(R.id.offset_seekbar_lay);

                seekContainer = view.findViewById(R.id.rel_seek_container);
                textureBgImage = view.findViewById(R.id.tbg_img);

                final TextView outsideCutLabel = view.findViewById(R.id.tvoutside);
                final TextView insideCutLabel = view.findViewById(R.id.tvinside);

                undoImage.setOnClickListener(EraseFragment.this);
                redoImage.setOnClickListener(EraseFragment.this);
                saveImage.setOnClickListener(EraseFragment.this);
                backImage.setOnClickListener(EraseFragment.this);
                // Undo and redo start disabled. onClick still guards on the history indexes, so a
                // tap does nothing when there is no change to step through.
                undoImage.setEnabled(false);
                redoImage.setEnabled(false);

                insideCutLayout.setOnClickListener(EraseFragment.this);
                outsideCutLayout.setOnClickListener(EraseFragment.this);

                offsetSeekBar = view.findViewById(R.id.offset_seekbar);
                offsetSeekBar1 = view.findViewById(R.id.offset_seekbar1);
                offsetSeekBar2 = view.findViewById(R.id.offset_seekbar2);

                textureBgImage.setImageBitmap(BitmapUtils
                        .loadScaledBitmap(getActivity(), R.drawable.check4, viewWidth, viewHeight));

                sourceBitmap = BitmapUtils.loadBitmap(getActivity(), R.drawable.check4);
                transButton.setOnClickListener(new TransButtonClick(EraseFragment.this));
                transGrayButton.setOnClickListener(new TransGrayButtonClick(EraseFragment.this));
                grayButton.setOnClickListener(new GrayButtonClick(EraseFragment.this));
                blackButton.setOnClickListener(new BlackButtonClick(EraseFragment.this));


                // A single OffsetSeekListener instance serves all three offset bars.
                OffsetSeekListener offsetSeekListener = new OffsetSeekListener(EraseFragment.this);
                offsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
                offsetSeekBar1.setOnSeekBarChangeListener(offsetSeekListener);
                offsetSeekBar2.setOnSeekBarChangeListener(offsetSeekListener);

                radiusSeekBar = view.findViewById(R.id.radius_seekbar);
                radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener(EraseFragment.this));

                thresholdSeekBar = view.findViewById(R.id.threshold_seekbar);
                thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener(EraseFragment.this));
                hideSelectionIcons();


                final Bitmap bitmap;
                // The argument stored under "URI" is read as a Parcelable Bitmap.
                bitmap = getArguments().getParcelable("URI");


                try {
                    Bundle args = EraseFragment.this.getArguments();
                    if (args != null) {
                        // An "Erase" value of 0, which is also the default when the key is
                        // missing, shows the save button. Any other value hides it.
                        if (args.getInt("Erase", 0) == 0) {
                            saveImage.setVisibility(View.VISIBLE);
                        } else {
                            saveImage.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The progress animation is shown and then hidden again right away when a bitmap
                // is present.
                showProgress();
                if (bitmap != null) {
                    try {
                        image = bitmap;

                        System.out.println("mImageWidth" +viewWidth + "mImageHeight"+viewHeight);

                        hideProgress();
                        // resultBitmap starts as the unedited input, and save replaces it.
                        resultBitmap = image;

                        try {
                            // The erase view is built in InitUiRunnable. Until it runs,
                            // eraseView is null and every click shows the warning toast.
                            getActivity().runOnUiThread(new InitUiRunnable(EraseFragment.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        oldImg.setImageBitmap(image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no bitmap the tool cannot run, so the user sees this message and the
                    // activity finishes.
                    Toast.makeText(getActivity(), "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }


            }
        }, 200);
    }
}
