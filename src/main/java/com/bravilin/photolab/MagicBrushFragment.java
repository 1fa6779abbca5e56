/*
 * A brush-painting screen hosted by ImageEditActivity. It receives a bitmap in its arguments,
 * shows it in a PhotoEditorView, and lets a BrushController draw strokes over it through a
 * BrushDrawingView. Done merges the strokes into the image and hands the result to
 * MagicBrushResultTask. Back either asks to discard, when isMagicMode is set, or pops the whole
 * fragment back stack. Undo and redo move groups of paths between the drawing view's stacks.
 * onAttach must bind the host listeners and onViewCreated must bind every view before
 * setSourceBitmap or switchToMagicBrush can run, since both use those fields.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.imageeffect.imageartview.PhotoEditorView;
import com.bravilin.photolab.photoeditor.R;

import java.util.List;

public class MagicBrushFragment extends Fragment implements View.OnClickListener, ImageEditActivity.BackHandler, ViewEventListener, ColorPickListener, ToolEventListener {
    /**
     * Set by setSourceBitmap and used to size the wrapper layout and the preview image.
     */
    public Bitmap sourceBitmap;
    /**
     * activityListener and editListener are both the host activity, cast in onAttach.
     */
    public EditorListener activityListener;
    public ImageDiscardListener editListener;
    public LottieAnimationView progressView;
    public PhotoEditorView photoEditorView;
    public ImageView doneButton;
    public ImageView backButton;
    public ImageView oldImageView;
    public ImageView previewImageView;
    public RelativeLayout photoWrapLayout;
    public LinearLayout magicLayout;
    public LinearLayout pencilLayout;
    public LinearLayout neonLayout;
    public ImageView undoButton;
    public ImageView redoButton;
    public TextView pencilLabel;
    public TextView neonLabel;
    public TextView magicLabel;
    public RecyclerView colorBrushList;
    public RecyclerView magicBrushList;
    public BrushController brushController;
    /**
     * Set to true by switchToMagicBrush and onColorSelected; when true, back shows the discard
     * dialog instead of leaving straight away.
     */
    public boolean isMagicMode = false;
    public SeekBar eraseSizeBar;
    public SeekBar brushSizeBar;
    public static final int MODE_NONE = 0;
    public ImageView eraseButton;
    /**
     * Created in onViewCreated and reused by returnToImageEdit; showDiscardDialog builds a
     * separate instance.
     */
    public AdManager adManager;

    public MagicBrushFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement EditorListener, or this throws. The host must also implement
        // ImageDiscardListener, or the second cast throws ClassCastException.
        if (!(activity instanceof EditorListener)) {
            throw new UnsupportedOperationException("Parent activity should implement MyFragment.EventListener");
        } else {
            this.activityListener = (EditorListener) activity;
            this.editListener = (ImageDiscardListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_brush, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bitmap bitmap;
        super.onViewCreated(view, savedInstanceState);
        // The host must be an ImageEditActivity; registering this as its back handler routes the
        // activity's back presses to handleBack.
        ImageEditActivity activity = (ImageEditActivity) this.getActivity();
        activity.backHandler = this;
        this.adManager = new AdManager(this.getActivity());
        // Uses the same Intent target and arguments that returnToImageEdit passes later.
        this.adManager.showAdWithCounter(new Intent(this.getContext(), ImageEditActivity.class), 50000, true);
        view.findViewById(R.id.showbtn).setSelected(true);
        this.progressView = view.findViewById(R.id.progressBarr);
        this.oldImageView = view.findViewById(R.id.ivOldImage);
        this.previewImageView = view.findViewById(R.id.ivOldImg);
        this.photoWrapLayout = view.findViewById(R.id.wrap_photo_view);
        this.photoEditorView = view.findViewById(R.id.photoEditorView);
        this.doneButton = view.findViewById(R.id.ivDone);
        this.doneButton.setOnClickListener(this);
        this.backButton = view.findViewById(R.id.ImageBack);
        this.backButton.setOnClickListener(this);
        this.eraseButton = view.findViewById(R.id.erase);
        this.brushSizeBar = view.findViewById(R.id.brushSize);
        this.eraseSizeBar = view.findViewById(R.id.eraseSize);
        this.colorBrushList = view.findViewById(R.id.rvColorBush);
        this.magicLayout = view.findViewById(R.id.llMagic);
        this.pencilLayout = view.findViewById(R.id.llPencil);
        this.neonLayout = view.findViewById(R.id.llNeon);
        this.pencilLabel = view.findViewById(R.id.tvPencil);
        this.neonLabel = view.findViewById(R.id.tvNeon);
        this.magicLabel = view.findViewById(R.id.tvMagic);
        this.undoButton = view.findViewById(R.id.undo);
        this.undoButton.setOnClickListener(this);
        this.redoButton = view.findViewById(R.id.redo);
        this.redoButton.setOnClickListener(this);
        this.pencilLabel.setSelected(true);
        this.neonLabel.setSelected(true);
        this.magicLabel.setSelected(true);
        // Both brush lists scroll horizontally, and each has a fixed size, so adapter changes do
        // not re-measure the RecyclerView.
        this.colorBrushList.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.HORIZONTAL, false));
        this.colorBrushList.setHasFixedSize(true);
        Context context = this.getActivity().getApplicationContext();
        this.colorBrushList.setAdapter(new ColorPickerAdapter(context, this));
        this.magicBrushList = view.findViewById(R.id.rvMagicBush);
        this.magicBrushList.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.HORIZONTAL, false));
        this.magicBrushList.setHasFixedSize(true);
        this.magicBrushList.setAdapter(new MagicBrushAdapter(this.getActivity().getApplicationContext(), this));
        // pinchTextScalable must be set on the builder before the controller is built. Setting the
        // controller's listener to this routes view events to the logging callbacks below.
        BrushController.Builder builder = new BrushController.Builder(this.getActivity(), this.photoEditorView);
        builder.pinchTextScalable = true;
        this.brushController = new BrushController(builder, null);
        this.brushController.listener = this;
        // Runs only after brushController and the magic brush adapter exist, because
        // switchToMagicBrush uses both.
        this.switchToMagicBrush();
        // Highlights the magic tab as the initial selection, matching the mode just entered.
        this.magicLayout.setBackground(this.getResources().getDrawable(R.drawable.icon_background));
        this.eraseButton.setOnClickListener(new EraseClickListener(this));
        this.pencilLayout.setOnClickListener(new PencilClickListener(this));
        this.magicLayout.setOnClickListener(new MagicClickListener(this));
        this.neonLayout.setOnClickListener(new NeonPenClickListener(this));
        this.eraseSizeBar.setOnSeekBarChangeListener(new EraseSeekListener(this));
        this.brushSizeBar.setOnSeekBarChangeListener(new BrushSeekListener(this));
        this.oldImageView.setOnTouchListener(new PressVisibilityListener(this));
        try {
            // Missing arguments cause a NullPointerException, which the outer catch logs, leaving
            // the view with no image.
            bitmap = getArguments().getParcelable("URI");
            try {
                // onViewCreated runs on the UI thread, so runOnUiThread runs this block at once
                // and the progress animation starts before the bitmap is loaded.
                getActivity().runOnUiThread(() -> {
                    MagicBrushFragment.this.progressView.setVisibility(View.VISIBLE);
                    MagicBrushFragment.this.progressView.playAnimation();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null bitmap finishes the whole host activity, not just this fragment.
            if (bitmap == null) {
                Toast.makeText(MagicBrushFragment.this.getActivity(), "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            } else {
                try {
                    this.setSourceBitmap(bitmap);
                    Log.d("TAG", "Height ::" + bitmap.getHeight() + "   Width ::" + bitmap.getWidth());
                } catch (Exception e2) {

                    try {
                        e2.printStackTrace();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ImageBack: {
                // Same branching as handleBack: in magic mode, confirm first; otherwise clean up
                // and leave.
                if (isMagicMode) {
                    showDiscardDialog();
                } else {
                    cleanUpMemory();
                    System.gc();
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, after
                    // which the host shows its loading state.
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    editListener.showLoading();
                }
                break;
            }
            case R.id.ivDone: {
                try {
                    // Merges the strokes onto the current bitmap and hands the result to
                    // MagicBrushResultTask on the UI thread. On an exception the fragment stays
                    // open.
                    Bitmap currentBitmap = photoEditorView.getCurrentBitmap();
                    Bitmap mergedBitmap = brushController.brushDrawingView.createMergedBitmap(currentBitmap);
                    getActivity().runOnUiThread(new MagicBrushResultTask(this, mergedBitmap));
                    // The click runs on the UI thread, so runOnUiThread has already run
                    // MagicBrushResultTask before this cleanup.
                    cleanUpMemory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.redo: {
                // Redo takes the latest group off redoStack, adds each of its paths back to
                // drawnPaths, and pushes the group onto undoStack so it can be undone again.
                BrushDrawingView brushView = this.brushController.brushDrawingView;
                if (brushView != null) {
                    if (!brushView.redoStack.empty()) {
                        List<BrushDrawingView.LinePath> paths = brushView.redoStack.pop();
                        for (BrushDrawingView.LinePath path : paths) {
                            brushView.drawnPaths.push(path);
                        }
                        brushView.undoStack.push(paths);
                        brushView.invalidate();
                    }
                    // The change listener is notified even when the redo stack was empty and
                    // nothing changed.
                    BrushViewChangeListener changeListener = brushView.changeListener;
                    if (changeListener != null) {
                        changeListener.onRedo(brushView);
                    }
                    brushView.redoStack.empty();
                }
                break;
            }
            case R.id.undo: {
                // Undo moves the latest group from undoStack to redoStack. removeAll drops every
                // path in drawnPaths equal to one in the group, and invalidate redraws without
                // them.
                BrushDrawingView brushView = this.brushController.brushDrawingView;
                if (brushView != null) {
                    if (!brushView.undoStack.empty()) {
                        List<BrushDrawingView.LinePath> paths = brushView.undoStack.pop();
                        brushView.redoStack.push(paths);
                        brushView.drawnPaths.removeAll(paths);
                        brushView.invalidate();
                    }
                    BrushViewChangeListener changeListener = brushView.changeListener;
                    if (changeListener != null) {
                        changeListener.onUndo(brushView);
                    }
                    brushView.undoStack.empty();
                }
                break;
            }
        }


    }

    @Override
    public void handleBack() {
        if (isMagicMode) {
            showDiscardDialog();
        } else {
            cleanUpMemory();
            System.gc();
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            editListener.showLoading();
        }
    }

    public void showDiscardDialog() {
        // The dialog has no title and a transparent window background, and cannot be cancelled, so
        // only its two buttons close it.
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);
        // This image is shown only when there is no network; with a network it is hidden and a
        // native ad is loaded into the banner layout instead.
        ImageView adFailImageView = dialog.findViewById(com.applovin.sdk.R.id.image);
        AdManager adManager = new AdManager(this.getActivity());
        if (adManager.isNetworkAvailable()) {
            adFailImageView.setVisibility(View.GONE);
            adManager.showNativeAd(dialog.findViewById(R.id.llbanner));
        } else {
            adFailImageView.setVisibility(View.VISIBLE);
        }
        TextView cancelButton = dialog.findViewById(R.id.tvCancel);
        TextView discardButton = dialog.findViewById(R.id.tvDiscard);
        // Cancel only dismisses the dialog; discard is handled by MagicBrushDiscardClickListener,
        // which receives both this fragment and the dialog.
        cancelButton.setOnClickListener(new DismissClickListener(dialog));

        discardButton.setOnClickListener(new MagicBrushDiscardClickListener(this, dialog));
        // If show throws, for example because the window is no longer valid, the dialog is
        // dismissed instead of crashing the screen.
        try {
            dialog.show();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }


    /**
     * Only asks the runtime to run finalizers and collect garbage; it releases no fields of this
     * fragment.
     */
    public final void cleanUpMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Any exception here is caught and logged, and the steps after the failing one do not run.
     */
    public final void setSourceBitmap(Bitmap sourceBitmap) {
        try {
            this.sourceBitmap = sourceBitmap;
            this.photoEditorView.setImageSource(sourceBitmap);
            try {
                this.getActivity().runOnUiThread(() -> {
                    MagicBrushFragment.this.progressView.setVisibility(View.GONE);
                    MagicBrushFragment.this.progressView.cancelAnimation();
                    MagicBrushFragment.this.progressView.cancelAnimation();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The wrapper must have FrameLayout.LayoutParams; it is sized to the bitmap's pixel
            // width and height, for example 1080 by 1920 for a 1080x1920 bitmap.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoWrapLayout.getLayoutParams();
            params.height = this.sourceBitmap.getHeight();
            params.width = this.sourceBitmap.getWidth();
            photoWrapLayout.setLayoutParams(params);
            this.previewImageView.setImageBitmap(this.sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStartViewChange(ViewType viewType) {
        Log.d("BrushFragment", "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    public void onStopViewChange(ViewType viewType) {
        Log.d("BrushFragment", "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    /**
     * Shows the counter ad again and clears the background of each of the three mode labels.
     */
    public void returnToImageEdit() {
        Intent intent = new Intent(this.getContext(), ImageEditActivity.class);
        this.adManager.showAdWithCounter(intent, 50000, true);
        this.magicLabel.setBackground(null);
        this.pencilLabel.setBackground(null);
        this.neonLabel.setBackground(null);
    }

    /**
     * Shows the brush size bar and the magic brush list, and hides the color list and the erase
     * size bar.
     */
    public final void switchToMagicBrush() {
        this.isMagicMode = true;
        this.brushSizeBar.setVisibility(View.VISIBLE);
        this.colorBrushList.setVisibility(View.GONE);
        this.eraseSizeBar.setVisibility(View.GONE);
        this.magicBrushList.setVisibility(View.VISIBLE);

        // Always starts with the first magic brush; loadItems must return at least one item, or
        // get(0) throws.
        MagicBrush magicBrush = MagicBrushAdapter.loadItems(this.getActivity().getApplicationContext()).get(0);
        this.brushController.brushDrawingView.setCurrentMagicBrush(magicBrush);
        this.brushController.brushDrawingView.setDrawMode(3);
        this.brushController.setBrushDrawingMode(true);
        // The adapter must be the MagicBrushAdapter set in onViewCreated. Resetting its selection
        // to 0, scrolling to the top and notifying redraws the highlight on the first item.
        MagicBrushAdapter adapter = (MagicBrushAdapter) this.magicBrushList.getAdapter();
        adapter.selectedPosition = 0;
        this.magicBrushList.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onColorSelected(String colorCode) {
        this.isMagicMode = true;
        BrushController controller = this.brushController;
        int color = Color.parseColor(colorCode);
        BrushDrawingView brushView = controller.brushDrawingView;
        if (brushView != null) {
            brushView.setBrushColor(color);
        }
    }

    /**
     * This and the neighbouring view callbacks only log their arguments.
     */
    public void onAddView(ViewType viewType, int numberOfAddedViews) {
        Log.d("BrushFragment", "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    public void onRemoveViewWithType(ViewType viewType, int numberOfAddedViews) {
        Log.d("BrushFragment", "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    public void onRemoveView(int numberOfAddedViews) {
        Log.d("BrushFragment", "onRemoveViewListener() called with: numberOfAddedViews = [" + numberOfAddedViews + "]");
    }
}
