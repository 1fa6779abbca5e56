/*
 * Shows the photo passed in the arguments in a PhotoEditorView and lists ITEMS in a horizontal
 * list through EffectsFilterAdapter. Done hands whatever bitmap the preview currently shows to the
 * host activity through EditorListener. Back and Discard close the tool without handing anything
 * back. The host must implement EditorListener and ImageDiscardListener, and the fragment
 * registers itself as the host's back handler once its view exists.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.imagecontrol.PhotoEditorView;
import com.bravilin.photolab.photoeditor.R;

import java.util.Arrays;

/**
 * Named colour filters (CGE configurations): a tap previews one, Done returns the filtered photo.
 */
public class EffectsFragment extends Fragment implements View.OnClickListener, ImageEditActivity.BackHandler {
    /**
     * Each entry pairs a label with a CGE configuration string. Index 0, "Original", has an empty
     * configuration and is the selection handleBack treats as unchanged.
     */
    public static final Item[] ITEMS = {
            new Item("Original", ""),
            new Item("Mono", "@adjust saturation 0"),
            new Item("Vivid", "@adjust saturation 1.6"),
            new Item("Bright", "@adjust brightness 0.2"),
            new Item("Contrast", "@adjust contrast 1.5"),
            new Item("Hue", "@adjust hue 60"),
    };
    public EditorListener eventListener;
    /**
     * Asked to show loading whenever the tool closes without a result.
     */
    public ImageDiscardListener callback;
    public PhotoEditor photoEditor;
    public EffectsFilterAdapter filterAdapter;
    public ImageView pressOverlay;
    public ImageView pressIcon;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only EditorListener is checked here; the cast below throws ClassCastException if the
        // activity does not also implement ImageDiscardListener.
        if (!(activity instanceof EditorListener)) {
            throw new UnsupportedOperationException("Parent activity should implement MyFragment.EventListener");
        }
        this.eventListener = (EditorListener) activity;
        this.callback = (ImageDiscardListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effects, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageEditActivity) getActivity()).backHandler = this;
        new AdManager(getActivity()).showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);
        // The photo arrives as a Bitmap parcelable under the "URI" argument key.
        Bitmap bitmap = getArguments().getParcelable("URI");
        PhotoEditorView editorView = view.findViewById(R.id.photoEditorView);
        // The unfiltered bitmap is kept as sourceBitmap as well as being shown.
        editorView.sourceBitmap = bitmap;
        editorView.setImageBitmap(bitmap);
        this.photoEditor = new PhotoEditor(editorView);
        this.pressOverlay = view.findViewById(R.id.ivOldImg);
        // pressOverlay holds the unfiltered photo, not the preview.
        this.pressOverlay.setImageBitmap(bitmap);
        this.pressIcon = view.findViewById(R.id.ivOldImage);
        this.pressIcon.setOnTouchListener(new ButtonTouchListener(this));
        view.findViewById(R.id.ivDone).setOnClickListener(this);
        view.findViewById(R.id.ImageBack).setOnClickListener(this);
        RecyclerView filterList = view.findViewById(R.id.rvFilter);
        filterList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        this.filterAdapter = new EffectsFilterAdapter(Arrays.asList(ITEMS), new FilterCallbackImpl(this));
        filterList.setAdapter(this.filterAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ImageBack:
                handleBack();
                break;
            case R.id.ivDone:
                // The result is the preview's current drawable, which must be a BitmapDrawable or
                // the cast throws.
                Bitmap bitmap = ((BitmapDrawable) this.photoEditor.editorView.getDrawable()).getBitmap();
                this.eventListener.onBitmapReady(bitmap, false, false);
                // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, which
                // closes the tool.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
        }
    }

    @Override
    public void handleBack() {
        // Any selection other than "Original" at index 0 counts as an unsaved change, so leaving
        // needs confirmation.
        if (this.filterAdapter.selectedPosition != 0) {
            showDiscardDialog();
        } else {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            this.callback.showLoading();
        }
    }

    public void showDiscardDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so only Cancel or Discard closes the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);
        AdManager adManager = new AdManager(getActivity());
        // With a network connection, the dialog's image is hidden and a native ad fills the banner
        // area instead.
        if (adManager.isNetworkAvailable()) {
            dialog.findViewById(R.id.image).setVisibility(View.GONE);
            adManager.showNativeAd((LinearLayout) dialog.findViewById(R.id.llbanner));
        }
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new DismissClickListener(dialog));
        dialog.findViewById(R.id.tvDiscard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Discard leaves exactly as a back press with no change does.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                callback.showLoading();
            }
        });
        dialog.show();
    }

    /**
     * name is the label shown in the list; effect holds the configuration string.
     */
    public static class Item {
        public final String name;
        public final String effect;

        public Item(String name, String effect) {
            this.name = name;
            this.effect = effect;
        }
    }

    /**
     * The preview the filters are applied to.
     */
    public static class PhotoEditor {
        public final PhotoEditorView editorView;

        public PhotoEditor(PhotoEditorView editorView) {
            this.editorView = editorView;
        }
    }

    /**
     * Holds the fragment for the callbacks given to EffectsFilterAdapter.
     */
    public static class FilterCallbackImpl implements FilterCallbacks {
        public final EffectsFragment fragment;

        public FilterCallbackImpl(EffectsFragment fragment) {
            this.fragment = fragment;
        }
    }
}
