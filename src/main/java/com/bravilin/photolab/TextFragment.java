/*
 * Fragment that runs the text-overlay screen of the image editor. onAttach takes the host as
 * EditorListener and ImageDiscardListener. onViewCreated registers the fragment as the
 * ImageEditActivity back handler, wires views to helper listeners that each get this fragment,
 * opens the text panel with a default style, fills the font list and loads the Bitmap from the
 * arguments. Style state lives in colorHex, fontPath, textValue and the tags of the align and
 * circle buttons, and addTextLayer reads it when it puts a text StickerView on the photo. Done
 * snapshots the photo container for TextDoneTask. Back either closes the panel or leaves the
 * fragment, behind a confirm dialog while showConfirm is true.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import me.grantland.widget.AutofitTextView;

public class TextFragment extends Fragment implements View.OnClickListener, ImageEditActivity.BackHandler {

    /**
     * Host activity, set in onAttach; attaching fails unless the host implements EditorListener.
     */
    public EditorListener eventListener;
    /**
     * The same host cast to ImageDiscardListener; showLoading is called on it after the back stack
     * is popped.
     */
    public ImageDiscardListener controller;
    public Bitmap sourceBitmap;
    /**
     * Same object as sourceBitmap once setSourceBitmap runs; its width and height size every text
     * layer, so addTextLayer needs it set first.
     */
    public Bitmap currentBitmap;

    public Point screenSize;

    public long lastClickTime;
    public LottieAnimationView progressView;

    // Views
    public ImageView mainImage;

    public ImageView doneButton;
    public ImageView backButton;

    public LinearLayout titleBar;

    /**
     * Holds the main image plus every text StickerView; clearChildFocus walks its children, and
     * Done captures its drawing cache as the result.
     */
    public RelativeLayout photoContainer;

    // View Text
    public LinearLayout textLayout;
    public ImageView textStyleIcon;
    public TextView textStyleLabel;
    public ImageView textColorIcon;
    public TextView textColorLabel;
    public TextView textShadowLabel;
    public TextView textAlignLabel;
    public AutofitTextView textPreview;
    public EditText textInput;
    /**
     * Its visibility decides what handleBack does: while it is visible, back closes the panel;
     * once it is gone, back leaves the fragment.
     */
    public LinearLayout textPanel;
    /**
     * Its tag holds an Integer align mode, reset to 1 whenever the panel opens and unboxed with an
     * int cast in addTextLayer.
     */
    public ImageView alignButton;
    /**
     * Same tag scheme as alignButton, reset to 0 when the panel opens.
     */
    public ImageView circleButton;
    /**
     * One RecyclerView shared by fonts and colors: loadFonts and showColors each swap in their own
     * adapter.
     */
    public RecyclerView fontList;

    /**
     * Asset names from the fonts folder, rewritten in place into "fonts/<name>" paths that
     * Typeface.createFromAsset accepts.
     */
    public String[] fontFiles;

    /**
     * 31 #RRGGBB strings, handed to TextColorAdapter by showColors.
     */
    public String[] colorPalette = { "#000000", "#FF1100", "#FF0057", "#DA00FF", "#5C00FF", "#0027FF",
            "#008EFF", "#00B0FF", "#00E2FF", "#00FFE7", "#00FF0A", "#89FF00", "#E8FF00", "#FFE500",
            "#FFBF00", "#FF9800", "#FF3D00", "#FFB5B5", "#FFADC9", "#F1A0FF", "#C3A1FF", "#95A5FF", "#92CFFF",
            "#92DDFF", "#9AFFF6", "#8CFF91", "#F5FF8F", "#FFF59C", "#FFE186", "#FFD18D", "#FFA68A" };

    public boolean flagged = false;
    public boolean isEditing;
    /**
     * When true, system back and the back button ask through a dialog before discarding; when
     * false they act at once.
     */
    public boolean showConfirm = true;
    /**
     * Last values accepted by applyTextStyle; they change only on non-empty input and are copied
     * onto each new text layer.
     */
    public String fontPath;
    public String colorHex;
    public String textValue;

    /**
     * Back works on two levels: an open text panel is closed first, and back leaves the fragment
     * only once the panel is gone.
     */
    @Override
    public void handleBack() {
        if (textPanel.getVisibility() == View.VISIBLE) {

            if (showConfirm) {

                // Discard dialog built from R.layout.customdialog with a transparent window; it
                // cannot be cancelled, so only its two buttons close it.
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog.setCancelable(false);
                dialog.setContentView(R.layout.customdialog);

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
                        dialog.dismiss();
                        // Discard restores the toolbar and hides the panel, the same end state as
                        // the no-confirm branch below.
                        setToolsVisible(true);
                        textPanel.setVisibility(View.GONE);
                    }
                });

                // Dialog.show can throw when the window is no longer valid; the dialog is then
                // dismissed, and the press has no other effect.
                try {
                    dialog.show();
                } catch (Exception e) {
                    dialog.dismiss();
                }

            }

            else {
                setToolsVisible(true);
                textPanel.setVisibility(View.GONE);
            }
        } else {

            if (showConfirm) {
                showExitDialog();
            } else {
                // Leaving runs three steps: request collection, pop every entry of the fragment
                // back stack, then let the host show loading. The same sequence appears in
                // showExitDialog and onClick, so change all three together.
                runGarbageCollection();
                System.gc();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                controller.showLoading();
            }

        }
    }

    /**
     * Confirm dialog for leaving the fragment; it uses the same layout and non-cancelable setup as
     * the panel discard dialog.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);

        ImageView exitImage = dialog.findViewById(com.applovin.sdk.R.id.image);

        AdManager adManager = new AdManager(getActivity());

        // With a network connection, the placeholder image gives way to a native ad in the banner
        // layout; offline, the image stays visible.
        if (adManager.isNetworkAvailable()) {
            exitImage.setVisibility(View.GONE);
            LinearLayout bannerLayout = dialog.findViewById(R.id.llbanner);
            adManager.showNativeAd(bannerLayout);
        } else {
            exitImage.setVisibility(View.VISIBLE);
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
                dialog.dismiss();
                // Discard leaves the fragment exactly as the no-confirm path of handleBack does.
                runGarbageCollection();
                System.gc();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                controller.showLoading();
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            dialog.dismiss();
        }

    }

    /**
     * Adds a StickerView holding bitmap over the photo. It carries the current color, font, text, align
     * and circle settings. Any failure is only logged.
     */
    public final void addTextLayer(Bitmap bitmap) {

        try {

            final StickerView textLayer = new StickerView(getActivity(), true);

            // The layer size copies currentBitmap, so a null currentBitmap throws here and the
            // failure is only logged.
            final RelativeLayout.LayoutParams textLayerParams = new RelativeLayout.LayoutParams(currentBitmap.getWidth(), currentBitmap.getHeight());

            // Both rules pin the layer's top and bottom to the sibling with the image id, so the
            // layer spans that view's height.
            textLayerParams.addRule(RelativeLayout.ALIGN_BOTTOM, com.applovin.sdk.R.id.image);
            textLayerParams.addRule(RelativeLayout.ALIGN_TOP, com.applovin.sdk.R.id.image);
            photoContainer.addView(textLayer, textLayerParams);

            // The layer is already in the container before its properties are set, so an exception
            // in a later setter, such as a non-Integer tag failing its cast, leaves a visible
            // layer with only the earlier settings.
            textLayer.setBitmap(bitmap, true);
            textLayer.setTag("text");
            textLayer.setColor(this.colorHex);
            textLayer.setFont(this.fontPath);
            textLayer.setText(this.textValue);
            textLayer.setAlign((int) this.alignButton.getTag());
            textLayer.setCircle((int) this.circleButton.getTag());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches on view id: ImageBack leaves, with or without a dialog; LayoutText reopens the
     * panel with defaults; ivDone saves. Clicks on photoContainer, which also uses this listener,
     * match none of these ids and do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.ImageBack) {
            if (id != R.id.LayoutText) {
                if (id == R.id.ivDone) {
                    try {
                        // Runs before the cache is built, so every StickerView is non-focusable
                        // when the container is drawn.
                        clearChildFocus();
                        photoContainer.setDrawingCacheEnabled(true);
                        photoContainer.buildDrawingCache();

                        Bitmap snapshot = photoContainer.getDrawingCache();

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        snapshot.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                        // TextDoneTask receives the fragment and the snapshot; because the click
                        // arrives on the main thread, the task runs at once.
                        getActivity().runOnUiThread(new TextDoneTask(this, snapshot));
                        runGarbageCollection();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // These panel defaults match the ones set in onViewCreated; keep both in step.
                setToolsVisible(false);
                textPanel.setVisibility(View.VISIBLE);
                this.textInput.setVisibility(View.VISIBLE);
                this.textInput.requestFocus();

                this.textPreview.setText("");
                this.textPreview.setTextColor(getResources().getColor(R.color.colorPrimary));
                this.textInput.setText("");
                this.alignButton.setTag(1);
                this.alignButton.setImageResource(R.drawable.ic_centertextalignment);
                this.circleButton.setTag(0);
                this.circleButton.setImageResource(R.drawable.ic_circle);
                this.textPreview.setShadowLayer(0.0f, 0.0f, 0.0f, 0xFFFFFFFF);
                // Empty text leaves textValue as it was, so after the panel reopens textValue
                // still holds the previous text while the input is blank.
                applyTextStyle("#FB6F63", "fonts/Comfortaa-Bold.ttf", "");
                this.fontList.setVisibility(View.VISIBLE);
                this.fontList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

                loadFonts();

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(this.textInput, InputMethodManager.SHOW_IMPLICIT);

                // The photo stays unclickable while the panel is open.
                setPhotoClickable(false);
            }
        } else {
            if (showConfirm) {
                showExitDialog();
            } else {
                runGarbageCollection();
                System.gc();
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                controller.showLoading();
            }
        }
    }

    public final void setPhotoClickable(boolean clickable) {
        try {
            photoContainer.setClickable(clickable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard only when some view of the activity has focus, using that view's window
     * token.
     */
    public final void hideKeyboard() {
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the runtime to run pending finalizers and then collect; these are requests, not
     * guarantees.
     */
    public final void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageEditActivity) getActivity()).backHandler = this;

        FragmentActivity activity = getActivity();

        AdManager adManager = new AdManager(activity);

        Context context = getContext();

        Intent intent = new Intent(context, ImageEditActivity.class);
        adManager.showAdWithCounter(intent, 50000, true);

        view.findViewById(R.id.tvtital).setSelected(true);
        view.findViewById(R.id.showbtn).setSelected(true);
        progressView = view.findViewById(R.id.progressBarr);

        this.photoContainer = view.findViewById(R.id.RelativePhoto);
        this.photoContainer.setOnClickListener(this);
        this.mainImage = view.findViewById(R.id.ivMainImage);

        this.doneButton = view.findViewById(R.id.ivDone);
        this.doneButton.setOnClickListener(this);
        this.backButton = view.findViewById(R.id.ImageBack);
        this.backButton.setOnClickListener(this);

        this.titleBar = view.findViewById(R.id.rvTitle);

        ImageEditActivity editActivity = (ImageEditActivity) getActivity();

        TextTouchListener touchListener = new TextTouchListener(this);
        // A TextTouchListener bound to this fragment joins the activity's touch observers.
        editActivity.touchObservers.add(touchListener);

        this.screenSize = new Point();

        // TextLayout
        this.textStyleIcon = view.findViewById(R.id.ivTextStyle);
        this.textColorIcon = view.findViewById(R.id.ivTextColor);
        this.textStyleLabel = view.findViewById(R.id.tvTextStyle);
        this.textColorLabel = view.findViewById(R.id.tvTextColor);
        this.textShadowLabel = view.findViewById(R.id.tvTextShadow);
        this.textAlignLabel = view.findViewById(R.id.tvTextAlign);
        this.textLayout = view.findViewById(R.id.LayoutText);
        this.textLayout.setOnClickListener(this);
        this.textPanel = view.findViewById(R.id.rlText);
        this.fontList = view.findViewById(R.id.rvText);
        this.textPreview = view.findViewById(R.id.aflText);
        this.textInput = view.findViewById(R.id.edText);
        this.textInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf"));
        // The helper listeners below each get this fragment and act on its public fields.
        this.textInput.addTextChangedListener(new TextInputWatcher(this));
        LinearLayout fontStyleLayout = view.findViewById(R.id.llFontsty);
        fontStyleLayout.setOnClickListener(new FontStyleClickListener(this));
        LinearLayout fontColorLayout = view.findViewById(R.id.llFontColor);
        fontColorLayout.setOnClickListener(new ColorTabClickListener(this));

        this.alignButton = view.findViewById(R.id.ivAlign);
        this.alignButton.setOnClickListener(new AlignClickListener(this));

        this.circleButton = view.findViewById(R.id.ivCircle);
        this.circleButton.setOnClickListener(new CircleClickListener(this));

        LinearLayout addTextLayout = view.findViewById(R.id.llAddText);
        addTextLayout.setOnClickListener(new TextConfirmClickListener(this));

        // Set default TextLayout settings
        setToolsVisible(false);
        textPanel.setVisibility(View.VISIBLE);
        textInput.setVisibility(View.VISIBLE);
        textInput.requestFocus();

        textPreview.setText("");
        textPreview.setTextColor(getResources().getColor(R.color.colorPrimary));
        textInput.setText("");
        this.alignButton.setTag(1);
        this.alignButton.setImageResource(R.drawable.ic_centertextalignment);
        this.circleButton.setTag(0);
        this.circleButton.setImageResource(R.drawable.ic_circle);
        textPreview.setShadowLayer(0.0f, 0.0f, 0.0f, 0xFFFFFFFF);
        applyTextStyle("#FB6F63", "fonts/Comfortaa-Bold.ttf", "");
        fontList.setVisibility(View.VISIBLE);
        fontList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        loadFonts();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);

        setPhotoClickable(false);

        // Load Source Bitmap
        try {
            // The argument under the "URI" key is read as a Bitmap parcelable.
            Bitmap bitmap = getArguments().getParcelable("URI");

            try {
                // onViewCreated runs on the main thread, where runOnUiThread runs the task
                // immediately, so SourceLoadTask finishes before the bitmap is set.
                getActivity().runOnUiThread(new SourceLoadTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bitmap != null) {

                try {
                    setSourceBitmap(bitmap);
                    Log.d("TAG", "Height ::" + bitmap.getHeight() + "   Width ::" + bitmap.getWidth());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Without a bitmap, the user sees a toast and the whole host activity is finished.
                Toast.makeText(getActivity(), "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists the fonts asset folder and shows the result in fontList. If listing throws, fontFiles
     * keeps its previous value, and if that value is null no adapter is set. A fresh list is read
     * on each call, so each name gets the prefix once: "Comfortaa-Bold.ttf" becomes
     * "fonts/Comfortaa-Bold.ttf", the same form as the default font path.
     */
    public final void loadFonts() {

        try {
            this.fontFiles = getActivity().getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (this.fontFiles != null) {
            for (int i = 0; i < this.fontFiles.length; i++) {
                this.fontFiles[i] = StringUtils.newBuilder("fonts/").append(this.fontFiles[i]).toString();
            }

            FontListAdapter fontAdapter = new FontListAdapter(this.fontFiles, getActivity());
            fontList.setAdapter(fontAdapter);
            fontAdapter.listener = new FontSelectListener(this);
        }

    }

    /**
     * Each argument is applied only when non-empty, so "" means keep the current value. The steps
     * run in the order text, color, font: an unparsable color such as "red1" makes
     * Color.parseColor throw, and the exception is only logged. The new text then stays applied
     * while color and font stay unchanged. A null argument throws at its equals call in the same
     * way.
     */
    public final void applyTextStyle(String color, String fontPath, String text) {

        try {

            if (!text.equals("")) {
                textPreview.setText(text);
                textInput.setText(text);
                this.textValue = text;
            }

            if (!color.equals("")) {
                textPreview.setTextColor(Color.parseColor(color));
                this.colorHex = color;
            }

            if (!fontPath.equals("")) {
                textPreview.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontPath));
                this.fontPath = fontPath;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the bitmap, shows it in mainImage and makes it currentBitmap, between
     * BitmapLoadStartTask and BitmapLoadEndTask; on the main thread both tasks run at once, in
     * that order.
     */
    public final void setSourceBitmap(Bitmap bitmap) {
        try {
            sourceBitmap = bitmap;

            try {
                getActivity().runOnUiThread(new BitmapLoadStartTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            mainImage.setImageBitmap(sourceBitmap);
            currentBitmap = sourceBitmap;

            try {
                getActivity().runOnUiThread(new BitmapLoadEndTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes each StickerView child non-focusable; a failure on one child is logged, and the loop
     * moves on to the next child.
     */
    public final void clearChildFocus() {
        try {

            for (int i = 0; i < photoContainer.getChildCount(); i++) {
                try {
                    if (photoContainer.getChildAt(i) instanceof StickerView) {
                        ((StickerView) photoContainer.getChildAt(i)).setFocusable(false);
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses fontList for the palette: the color adapter replaces the font adapter, and
     * TextColorCallback gets this fragment.
     */
    public final void showColors() {
        TextColorAdapter colorAdapter = new TextColorAdapter(this.colorPalette);
        fontList.setAdapter(colorAdapter);
        colorAdapter.callback = new TextColorCallback(this);
    }

    /**
     * Paints the four tool icons and their four labels with R.color.iconcolor.
     */
    public void applyIconColors() {

        StringUtils.setIconColor(this, R.color.iconcolor, textStyleIcon);
        StringUtils.setIconColor(this, R.color.iconcolor, textColorIcon);
        StringUtils.setIconColor(this, R.color.iconcolor, circleButton);
        StringUtils.setIconColor(this, R.color.iconcolor, alignButton);

        textStyleLabel.setTextColor(getActivity().getResources().getColor(R.color.iconcolor));
        textColorLabel.setTextColor(getActivity().getResources().getColor(R.color.iconcolor));
        textShadowLabel.setTextColor(getActivity().getResources().getColor(R.color.iconcolor));
        textAlignLabel.setTextColor(getActivity().getResources().getColor(R.color.iconcolor));

    }

    /**
     * Toggles clickability and visibility of the done button, back button and text tool together;
     * the title bar changes visibility only.
     */
    public final void setToolsVisible(boolean isVisible) {

        this.doneButton.setClickable(isVisible);
        this.backButton.setClickable(isVisible);
        this.textLayout.setClickable(isVisible);

        // Hide ToolBar Items
        if (!isVisible) {
            this.doneButton.setVisibility(View.GONE);
            this.backButton.setVisibility(View.GONE);
            this.titleBar.setVisibility(View.GONE);
            this.textLayout.setVisibility(View.GONE);
        } else {
            this.doneButton.setVisibility(View.VISIBLE);
            this.backButton.setVisibility(View.VISIBLE);
            this.titleBar.setVisibility(View.VISIBLE);
            this.textLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only EditorListener is checked; a host that lacks ImageDiscardListener fails with a
     * ClassCastException on the second cast.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EditorListener) {
            eventListener = (EditorListener) activity;
            controller = (ImageDiscardListener) activity;
        } else {
            throw new UnsupportedOperationException("Parent activity should implement MyFragment.EventListener");
        }
    }

    public static final int DEFAULT_FLAG = 0;

}
