/*
 * Runs the collage editor: it fills a CllgView with the photo paths it receives, then lets the
 * user change layout, border, aspect ratio, filters, stickers, text and background before saving.
 * A bottom row of tools opens one panel at a time, and editMode records which panel is open.
 * onBackPressed closes that panel: it either writes back values stashed when the panel opened
 * (padding, radian, aspectRatio, currentLayout, backgroundOption, drawables) or clears the
 * stickers. Adapter callbacks push each choice straight into puzzleView as a preview. Slow work
 * runs in AsyncTask subclasses that call setLoading(true) before the work and setLoading(false)
 * after it, so touches are blocked in between. Saving captures the view and its sticker layer,
 * merges them into a JPEG on external storage and opens the share screen.
 */
package com.bravilin.photolab.uiview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.exifinterface.media.ExifInterface;

import com.bravilin.photolab.activity.SaveShareActivity;
import com.bravilin.photolab.StickerListeners;
import com.bravilin.photolab.TextSticker;
import com.bravilin.photolab.ScanCompleteListener;
import com.bravilin.photolab.StickerAdapter;
import com.bravilin.photolab.FilterDialog;
import com.bravilin.photolab.TabPagerAdapter;
import com.bravilin.photolab.SaveResultListener;
import com.bravilin.photolab.RemoveStickerHandler;
import com.bravilin.photolab.FilterItem;
import com.bravilin.photolab.ImageFilterUtils;
import com.bravilin.photolab.EditStickerHandler;
import com.bravilin.photolab.FilterAdapter;
import com.bravilin.photolab.FlipStickerHandler;
import com.bravilin.photolab.SimpleListener;
import com.bravilin.photolab.ListenerAssigner;
import com.bravilin.photolab.ResizeStickerHandler;
import com.bravilin.photolab.AspectRatio;
import com.bravilin.photolab.ToolAdapter;
import com.bravilin.photolab.PieceToolAdapter;
import com.bravilin.photolab.InterstitialRouter;
import com.bravilin.photolab.EditMode;
import com.bravilin.photolab.DiscardAndFinishClickListener;
import com.bravilin.photolab.PuzzleLayout;
import com.bravilin.photolab.PuzzleSelectListener;
import com.bravilin.photolab.DpUtils;
import com.bravilin.photolab.DismissClickListener;
import com.bravilin.photolab.TextEditorData;
import com.bravilin.photolab.PieceUnselectListener;
import com.bravilin.photolab.CollageRatioAdapter;
import com.bravilin.photolab.StickerDialogFragment;
import com.bravilin.photolab.LayoutPostRunnable;
import com.bravilin.photolab.PieceLoadRunnable;
import com.bravilin.photolab.BackClickListener;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.uiview.collage.CllgView;
import com.bravilin.photolab.uiview.sticker.ScrollTBLayout;
import com.bravilin.photolab.utils.PreferenceManager;
import com.bravilin.photolab.CollagePanelClickListener;
import com.bravilin.photolab.PuzzleListAdapter;
import com.bravilin.photolab.PieceSelectListener;
import com.bravilin.photolab.ColorAdapter;
import com.bravilin.photolab.StickerIcon;
import androidx.core.content.ContextCompat;
import com.bravilin.photolab.SaveClickListener;
import com.bravilin.photolab.AddStickerClickListener;
import com.bravilin.photolab.AdManager;
import com.bravilin.photolab.AddTextClickListener;
import com.bravilin.photolab.StickerBase;
import com.bravilin.photolab.DrawableSticker;
import com.bravilin.photolab.activity.CustomImageListActivity;
import com.bravilin.photolab.uiview.collage.PuzzlePiece;
import com.bravilin.photolab.uiview.crop.CropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * The inner AsyncTask subclasses are non-static and keep a reference to this activity, and the
 * static instance field does too.
 */
@SuppressLint("StaticFieldLeak")
public class CollationActivity extends BaseActivity implements ToolAdapter.Callback, CollageRatioAdapter.Callback, StickerAdapter.Callback, ColorAdapter.Callback, SaveResultListener, PuzzleSelectListener.Callback, FilterDialog.Callback, PieceToolAdapter.Callback, PuzzleListAdapter.Callback {

    /**
     * Assigned as the last step of onCreate, so it stays null until an editor has finished
     * creating and afterwards points at the most recently created one.
     */
    public static CollationActivity instance;
    public ConstraintLayout textControlLayout;
    public RecyclerView colorList;
    public SeekBar stickerAlphaSeekBar;
    public LinearLayout stickerListWrap;
    public TextView borderTab;
    public LinearLayout borderControl;
    public ConstraintLayout puzzleWrap;
    public TextView layoutTab;
    public CllgView puzzleView;
    /**
     * Photo file paths taken from the launching intent; how many there are decides which layouts
     * buildLayouts offers, both for the first layout and for the picker list.
     */
    public List<String> paths;
    /**
     * The layout that stays in force. Closing the layout, border or ratio panel re-applies it with
     * updateLayout, which undoes any layout previewed from the list.
     */
    public PuzzleLayout currentLayout;
    public RecyclerView pieceControlList;
    public SeekBar borderSeekBar;
    /**
     * Background kept once the background panel closes. It starts as plain white, and the
     * BACKGROUND branch of onBackPressed re-applies it, which replaces any preview.
     */
    public ColorAdapter.Option backgroundOption;
    public ConstraintLayout saveControl;
    /**
     * Snapshot of the piece padding, taken together with radian when tool 0, 1 or 2 opens its
     * panel and written back to puzzleView by onBackPressed.
     */
    public float padding;
    public float radian;
    public TextView colorTab;
    public TextView radianTab;
    public TextView blurTab;
    public TextView ratioTab;
    public RecyclerView radianList;
    public SeekBar radianSeekBar;
    public RecyclerView backgroundList;
    /**
     * Starts at 1:1 to match the square view set up in onCreate; onBackPressed passes it to
     * onRatioSelected again to bring back the stored ratio.
     */
    public AspectRatio aspectRatio;
    public RecyclerView puzzleList;
    public RecyclerView toolsList;
    public ConstraintLayout layoutControl;
    public RecyclerView radioLayout;
    public RecyclerView filterList;
    public ConstraintLayout puzzleLayout;
    public RelativeLayout loadingView;
    /**
     * Which panel is open. NONE means the tool row is showing, and a back press then asks before
     * leaving; null skips all panel handling and defers to the default back.
     */
    public EditMode editMode;
    public ImageView addTextImage;
    public ConstraintLayout stickerControlLayout;
    public ImageView addStickerImage;
    /**
     * Read once in onCreate from the display metrics and handed to each StickerAdapter page.
     */
    public int screenWidth = 0;
    public List<FilterItem> filterItems = new ArrayList<>();

    // Loads filter resources for the native image library from the assets
    public CGENativeLibrary.LoadImageCallback imageLoadCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            // The stream is closed by try-with-resources; a missing or unreadable asset returns
            // null instead of throwing into the native library.
            try (InputStream in = getAssets().open(name)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bitmap, Object arg) {
            // Recycles the bitmap once the library reports it loaded, so nothing on this side may
            // use that bitmap afterwards.
            bitmap.recycle();
        }
    };

    public StickerListeners.Callback stickerListener = new StickerListeners.Callback() {
        @Override
        public void onStickerTapped(StickerBase sticker) {
            // Only text stickers react to a tap; taps on drawable stickers pass through this
            // listener with no effect.
            if (sticker instanceof TextSticker) {
                // Hiding the tapped sticker and clearing the handling sticker keeps the old text
                // out of view while the editor is open; the callbacks below reach it through
                // getLastHandlingSticker.
                sticker.visible = false;
                puzzleView.setHandlingSticker(null);
                TextEditorData textData = ((TextSticker) sticker).textData;
                StickerDialogFragment editorDialog = new StickerDialogFragment();
                editorDialog.textData = textData;
                editorDialog.show(getSupportFragmentManager(), "TextEditorDialogFragment");
                textEditorDialog = editorDialog;
                textEditorListener = new StickerDialogFragment.DismissListener() {
                    @Override
                    public void onCancel() {
                        StickerBase s = puzzleView.getLastHandlingSticker();
                        // Cancel makes the sticker visible again only if it is still hidden,
                        // leaving its text as it was.
                        if (s != null && !s.visible) {
                            s.visible = true;
                            puzzleView.invalidate();
                        }
                    }

                    @Override
                    public void onDone(TextEditorData inputText) {
                        // Done does not edit the old sticker: it removes it from the sticker list
                        // and adds a fresh TextSticker built from the edited data.
                        puzzleView.getStickers().remove(puzzleView.getLastHandlingSticker());
                        puzzleView.addSticker(new TextSticker(CollationActivity.this, inputText));
                    }
                };
                textEditorDialog.listener = textEditorListener;
            }
        }
    };
    /**
     * One listener instance is attached to every panel's close and save buttons and to the six tab
     * labels set up below.
     */
    public View.OnClickListener clickListener = new CollagePanelClickListener(this);
    public ImageView saveButton;
    public ConstraintLayout filterControl;
    public ConstraintLayout backgroundControl;
    public StickerDialogFragment textEditorDialog;
    public StickerDialogFragment.DismissListener textEditorListener;
    public List<Drawable> drawables = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The stored language, or "en" when none is saved, is applied before super.onCreate and
        // setContentView, so it is in place before any layout is inflated.
        SharedPreferences preferences = getSharedPreferences("Language", MODE_PRIVATE);
        String language = preferences.getString("name", "en");
        DpUtils.setAppLanguage(this, language);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle_layout);
        // On versions before Android O the window neither resizes nor pans when the soft keyboard
        // appears.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        AdManager adManager = new AdManager(this);
        // The banner is requested only when a network is available; offline the banner container
        // is left alone.
        if (adManager.isNetworkAvailable()) {
            adManager.showBannerAd((LinearLayout) findViewById(R.id.llbanner));
        }
        // The order of this list is the index contract with onToolSelected: 0 Layout, 1 Border, 2
        // Ratio, 3 Filter, 4 Sticker, 5 Text, 6 Background. Reordering it means changing that
        // switch too.
        List<String> tools = new ArrayList<>();
        tools.add(getResources().getString(R.string.Layout));
        tools.add(getResources().getString(R.string.Border));
        tools.add(getResources().getString(R.string.Ratio));
        tools.add(getResources().getString(R.string.Filter));
        tools.add(getResources().getString(R.string.Sticker));
        tools.add(getResources().getString(R.string.Text));
        tools.add(getResources().getString(R.string.Background));

        // Same contract for onPieceToolSelected: 0 Replace, 1 Crop, 2 Filter.
        List<String> pieceTools = new ArrayList<>();
        pieceTools.add(getResources().getString(R.string.Replace));
        pieceTools.add(getResources().getString(R.string.Crop));
        pieceTools.add(getResources().getString(R.string.Filter));
        findViewById(R.id.exitEditMode).setOnClickListener(new BackClickListener(this));

        loadingView = findViewById(R.id.loadingView);
        // The loading view shows and touches are blocked from the start, until something calls
        // setLoading(false).
        setLoading(true);
        puzzleView = findViewById(R.id.puzzle_view);
        puzzleWrap = findViewById(R.id.wrapPuzzleView);
        filterControl = findViewById(R.id.filterLayout);
        filterList = findViewById(R.id.rvFilterView);
        filterList.setLayoutManager(new LinearLayoutManager(CollationActivity.this, LinearLayoutManager.HORIZONTAL, false));

        toolsList = findViewById(R.id.rvConstraintTools);
        ToolAdapter toolAdapter = new ToolAdapter(this, tools);
        toolsList.setLayoutManager(new LinearLayoutManager(CollationActivity.this, LinearLayoutManager.HORIZONTAL, false));
        toolsList.setAdapter(toolAdapter);

        pieceControlList = findViewById(R.id.rvPieceControl);
        PieceToolAdapter pieceToolAdapter = new PieceToolAdapter(this, pieceTools);
        pieceControlList.setLayoutManager(new LinearLayoutManager(CollationActivity.this, LinearLayoutManager.HORIZONTAL, false));
        pieceControlList.setAdapter(pieceToolAdapter);

        // Both seek bars share borderSeekListener, which tells them apart by view id.
        borderSeekBar = findViewById(R.id.sk_border);
        borderSeekBar.setOnSeekBarChangeListener(borderSeekListener);
        radianSeekBar = findViewById(R.id.sk_border_radius);
        radianSeekBar.setOnSeekBarChangeListener(borderSeekListener);


        // The launching intent must put a non-null list under DATA_RESULT, or size() throws here.
        // Its count is passed to buildLayouts, and the first layout returned becomes both
        // currentLayout and the view's starting layout.
        paths = getIntent().getStringArrayListExtra("DATA_RESULT");
        List<PuzzleLayout> layouts = DpUtils.buildLayouts(paths.size());
        currentLayout = layouts.get(0);
        puzzleView.setPuzzleLayout(currentLayout);
        puzzleView.setTouchEnable(true);
        puzzleView.setNeedDrawLine(false);
        puzzleView.setNeedDrawOuterLine(false);
        // Starting values of 4 for lines, 6 for padding and 15 for radian; showBorderTab later
        // reads padding and radian back into the seek bars.
        puzzleView.setLineSize(4);
        puzzleView.setPiecePadding(6);
        puzzleView.setPieceRadian(15);
        puzzleView.setLineColor(ContextCompat.getColor(this, R.color.white));
        puzzleView.setSelectedLineColor(ContextCompat.getColor(this, R.color.textgreen));
        puzzleView.setHandleBarColor(ContextCompat.getColor(this, R.color.textgreen));
        puzzleView.setAnimateDuration(300);
        puzzleView.setOnPieceSelectedListener(new PieceSelectListener(this));
        puzzleView.setOnPieceUnSelectedListener(new PieceUnselectListener(this));
        saveControl = findViewById(R.id.saveControl);
        // Posting queues the piece loading on the UI thread, so it runs only after onCreate has
        // returned and the view is attached.
        puzzleView.post(new PieceLoadRunnable(this));

        findViewById(R.id.imgCloseLayout).setOnClickListener(clickListener);
        findViewById(R.id.imgSaveLayout).setOnClickListener(clickListener);

        findViewById(R.id.imgCloseSticker).setOnClickListener(clickListener);
        findViewById(R.id.imgCloseFilter).setOnClickListener(clickListener);
        findViewById(R.id.imgCloseBackground).setOnClickListener(clickListener);
        findViewById(R.id.imgSaveSticker).setOnClickListener(clickListener);
        findViewById(R.id.imgCloseText).setOnClickListener(clickListener);
        findViewById(R.id.imgSaveText).setOnClickListener(clickListener);
        findViewById(R.id.imgSaveFilter).setOnClickListener(clickListener);
        findViewById(R.id.imgSaveBackground).setOnClickListener(clickListener);
        layoutControl = findViewById(R.id.changeLayoutLayout);
        borderControl = findViewById(R.id.change_border);
        layoutTab = findViewById(R.id.tv_change_layout);
        layoutTab.setOnClickListener(clickListener);
        borderTab = findViewById(R.id.tv_change_border);
        borderTab.setOnClickListener(clickListener);
        ratioTab = findViewById(R.id.tv_change_ratio);
        ratioTab.setOnClickListener(clickListener);
        colorTab = findViewById(R.id.tv_color);
        colorTab.setOnClickListener(clickListener);
        radianTab = findViewById(R.id.tv_radian);
        radianTab.setOnClickListener(clickListener);
        blurTab = findViewById(R.id.tv_blur);
        blurTab.setOnClickListener(clickListener);

        // The picker gets its own list from a second buildLayouts call with the same count.
        // selectedLayout is null, so no entry starts highlighted. The callback is set before any
        // tap can arrive.
        PuzzleListAdapter puzzleListAdapter = new PuzzleListAdapter();
        puzzleList = findViewById(R.id.puzzleList);
        puzzleList.setLayoutManager(new LinearLayoutManager(CollationActivity.this, LinearLayoutManager.HORIZONTAL, false));
        puzzleList.setAdapter(puzzleListAdapter);
        puzzleListAdapter.layouts = DpUtils.buildLayouts(paths.size());
        puzzleListAdapter.selectedLayout = null;
        puzzleListAdapter.notifyDataSetChanged();
        puzzleListAdapter.callback = this;

        CollageRatioAdapter ratioAdapter = new CollageRatioAdapter(true);
        ratioAdapter.callback = this;
        radioLayout = findViewById(R.id.radioLayout);
        radioLayout.setLayoutManager(new LinearLayoutManager(CollationActivity.this, LinearLayoutManager.HORIZONTAL, false));
        radioLayout.setAdapter(ratioAdapter);

        textControlLayout = findViewById(R.id.textControl);
        addTextImage = findViewById(R.id.addNewText);
        // The add-text button, add-sticker button and alpha bar stay hidden until text mode opens
        // or a sticker is placed.
        addTextImage.setVisibility(View.GONE);
        addTextImage.setOnClickListener(new AddTextClickListener(this));

        stickerListWrap = findViewById(R.id.wrapStickerList);
        ViewPager stickerViewPager = findViewById(R.id.sticker_viewpaper);
        stickerControlLayout = findViewById(R.id.stickerLayout);
        stickerAlphaSeekBar = findViewById(R.id.stickerAlpha);
        stickerAlphaSeekBar.setVisibility(View.GONE);
        // Progress goes straight to the current sticker's alpha; with no current sticker, moving
        // the bar does nothing.
        stickerAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                StickerBase handlingSticker = puzzleView.getCurrentSticker();
                if (handlingSticker != null) {
                    handlingSticker.setAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new SaveClickListener(this));
        addStickerImage = findViewById(R.id.addNewSticker);
        addStickerImage.setVisibility(View.GONE);
        addStickerImage.setOnClickListener(new AddStickerClickListener(this));
        Drawable iconDel = ContextCompat.getDrawable(this, R.mipmap.ic_deleteicon);
        // Five icons go to the view in the order close, scale, flip, edit, rotate; scale and
        // rotate share the resize image and the same handler type.
        StickerIcon close = new StickerIcon(iconDel, 0, "REMOVE");
        close.event = new RemoveStickerHandler();

        Drawable iconScale = ContextCompat.getDrawable(this, R.mipmap.ic_resize);
        StickerIcon scale = new StickerIcon(iconScale, 3, "ZOOM");
        scale.event = new ResizeStickerHandler();
        Drawable iconFlip = ContextCompat.getDrawable(this, R.mipmap.ic_flipicon);
        StickerIcon flip = new StickerIcon(iconFlip, 1, "FLIP");
        flip.event = new FlipStickerHandler();

        Drawable iconRotate = ContextCompat.getDrawable(this, R.mipmap.ic_resize);
        StickerIcon rotate = new StickerIcon(iconRotate, 3, "ROTATE");
        rotate.event = new ResizeStickerHandler();

        Drawable iconEdit = ContextCompat.getDrawable(this, R.mipmap.ic_editicon);
        StickerIcon edit = new StickerIcon(iconEdit, 1, "EDIT");
        edit.event = new EditStickerHandler();
        List<StickerIcon> icons = Arrays.asList(close, scale, flip, edit, rotate);
        puzzleView.setIcons(icons);
        puzzleView.showIcons = true;
        puzzleView.postInvalidate();
        puzzleView.stickerListener = stickerListener;
        // Two pages of asset stickers, 18 on the first and 15 on the second, each in a four-column
        // grid. getCount must match the switch cases, because any other position would get a grid
        // with no adapter.
        stickerViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view.equals(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is inflated fresh with no parent and is attached to the container at
                // the end of this method.
                LayoutInflater inflater = LayoutInflater.from(getBaseContext());
                View childView = inflater.inflate(R.layout.sticker_items, null, false);
                RecyclerView gridView = childView.findViewById(R.id.rv);
                gridView.setHasFixedSize(true);
                Context context = getApplicationContext();
                // setting grid layout manager to implement grid view.
                int spanCount = 4;
                gridView.setLayoutManager(new GridLayoutManager(context, spanCount));
                switch (position) {
                    case 0:
                        context = getApplicationContext();
                        List<String> path0 = new ArrayList<String>();
                        path0.add("stickers/sticker_00001.png");
                        path0.add("stickers/sticker_00002.png");
                        path0.add("stickers/sticker_00003.png");
                        path0.add("stickers/sticker_00004.png");
                        path0.add("stickers/sticker_00005.png");
                        path0.add("stickers/sticker_00006.png");
                        path0.add("stickers/sticker_00007.png");
                        path0.add("stickers/sticker_00008.png");
                        path0.add("stickers/sticker_00009.png");
                        path0.add("stickers/sticker_00010.png");
                        path0.add("stickers/sticker_00011.png");
                        path0.add("stickers/sticker_00012.png");
                        path0.add("stickers/sticker_00013.png");
                        path0.add("stickers/sticker_00014.png");
                        path0.add("stickers/sticker_00015.png");
                        path0.add("stickers/sticker_00016.png");
                        path0.add("stickers/sticker_00017.png");
                        path0.add("stickers/sticker_00018.png");
                        gridView.setAdapter(new StickerAdapter(context, path0, screenWidth, CollationActivity.this));
                        break;
                    case 1:
                        context = getApplicationContext();
                        List<String> path1 = new ArrayList<String>();
                        path1.add("stickers/sticker_00019.png");
                        path1.add("stickers/sticker_00020.png");
                        path1.add("stickers/sticker_00021.png");
                        path1.add("stickers/sticker_00022.png");
                        path1.add("stickers/sticker_00023.png");
                        path1.add("stickers/sticker_00024.png");
                        path1.add("stickers/sticker_00025.png");
                        path1.add("stickers/sticker_00026.png");
                        path1.add("stickers/sticker_00027.png");
                        path1.add("stickers/sticker_00028.png");
                        path1.add("stickers/sticker_00029.png");
                        path1.add("stickers/sticker_00030.png");
                        path1.add("stickers/sticker_00031.png");
                        path1.add("stickers/sticker_00032.png");
                        path1.add("stickers/sticker_00033.png");
                        gridView.setAdapter(new StickerAdapter(context, path1, screenWidth, CollationActivity.this));
                        break;
                }
                // The page view is both added to the container and returned as the key, which
                // isViewFromObject compares by equality.
                container.addView(childView);
                return childView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // The tab strip is bound to the sticker pager through TabPagerAdapter and follows its
        // pages.
        ScrollTBLayout tabLayout = findViewById(R.id.recycler_tab_layout);
        Context context = getApplicationContext();
        tabLayout.setUpWithAdapter(new TabPagerAdapter(stickerViewPager, context));
        tabLayout.setPositionThreshold(0.5f);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_grey_more));
        backgroundControl = findViewById(R.id.changeBackgroundLayout);
        puzzleLayout = findViewById(R.id.puzzle_layout);
        // Every panel starts fully transparent and stays invisible until its alpha is raised
        // again; the runnable posted next runs after this method returns.
        layoutControl.setAlpha(0f);
        stickerControlLayout.setAlpha(0f);
        textControlLayout.setAlpha(0f);
        filterControl.setAlpha(0f);
        backgroundControl.setAlpha(0f);
        pieceControlList.setAlpha(0f);
        puzzleLayout.post(new LayoutPostRunnable(this));
        // The stored keyboard height is set back to 0 each time this screen is created.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("height_of_keyboard", 0);
        editor.apply();
        new ListenerAssigner(this).listener = new SimpleListener() {


        };
        // The default background is a white colour option, flagged true in the third argument.
        backgroundOption = new ColorAdapter.Option(Color.WHITE, "", true);
        colorList = findViewById(R.id.colorList);
        colorList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setHasFixedSize(true);
        colorList.setAdapter(new ColorAdapter(getApplicationContext(), this));
        radianList = findViewById(R.id.radianList);
        radianList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        radianList.setHasFixedSize(true);
        // The radian list reuses ColorAdapter with an extra true flag, and the blur list gets no
        // adapter here.
        radianList.setAdapter(new ColorAdapter(getApplicationContext(), this, true));
        backgroundList = findViewById(R.id.backgroundList);
        backgroundList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        backgroundList.setHasFixedSize(true);

        // The puzzle view starts square with the screen width as its side, which matches the 1:1
        // aspect ratio set below. For example, a screen 1080 pixels wide gives a 1080 x 1080 view.
        Display display = getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        ConstraintLayout.LayoutParams puzzleLayoutParam = (ConstraintLayout.LayoutParams) puzzleView.getLayoutParams();
        puzzleLayoutParam.width = displaySize.x;
        puzzleLayoutParam.height = displaySize.x;
        puzzleView.setLayoutParams(puzzleLayoutParam);
        aspectRatio = new AspectRatio(1, 1);
        puzzleView.setAspectRatio(new AspectRatio(1, 1));
        // Starting in NONE makes the first back press show the exit dialog.
        editMode = EditMode.NONE;
        // The asset loader is registered with the native library before any filter can run.
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null);
        instance = this;
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
        // Pieces are cleared and the layout reset after super.onDestroy; any exception is logged
        // and swallowed so the rest of teardown carries on.
        try {
            puzzleView.clearPieces();
            if (puzzleView.puzzleLayout != null)
                puzzleView.puzzleLayout.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Runtime.getRuntime().gc();
    }

    /**
     * Opens the colour tab and hides the radian and blur lists. Setting selectedPosition to -1
     * clears the highlighted colour every time the panel opens, and the list scrolls back to its
     * start.
     */
    public void showColorTab() {
        colorList.setVisibility(View.VISIBLE);
        colorTab.setBackgroundResource(R.drawable.border_bottom);
        colorTab.setTextColor(ContextCompat.getColor(this, R.color.textsel));
        colorList.scrollToPosition(0);
        ((ColorAdapter) colorList.getAdapter()).selectedPosition = -1;
        colorList.getAdapter().notifyDataSetChanged();

        radianList.setVisibility(View.GONE);
        radianTab.setBackgroundResource(0);
        radianTab.setTextColor(ContextCompat.getColor(this, R.color.unselected_color));

        backgroundList.setVisibility(View.GONE);
        blurTab.setBackgroundResource(0);
        blurTab.setTextColor(ContextCompat.getColor(this, R.color.unselected_color));

    }

    /**
     * Border, layout and ratio are exclusive tabs in the layout panel. setProgress calls
     * borderSeekListener whenever the value changes, so the view's padding and radian are set to
     * these truncated whole numbers.
     */
    public void showBorderTab() {
        borderControl.setVisibility(View.VISIBLE);
        borderTab.setBackgroundResource(R.drawable.border_bottom);
        borderTab.setTextColor(ContextCompat.getColor(this, R.color.textsel));

        puzzleList.setVisibility(View.GONE);
        layoutTab.setBackgroundResource(0);
        layoutTab.setTextColor(ContextCompat.getColor(this, R.color.unselected_color));

        radioLayout.setVisibility(View.GONE);
        ratioTab.setBackgroundResource(0);
        ratioTab.setTextColor(ContextCompat.getColor(this, R.color.unselected_color));
        radianSeekBar.setProgress((int) puzzleView.getPieceRadian());
        borderSeekBar.setProgress((int) puzzleView.getPiecePadding());
    }


    /**
     * Shows the layout list and deselects the border and ratio tabs, hiding their contents.
     */
    public void showLayoutTab() {
        puzzleList.setVisibility(View.VISIBLE);
        layoutTab.setBackgroundResource(R.drawable.border_bottom);
        layoutTab.setTextColor(ContextCompat.getColor(this, R.color.textsel));

        borderControl.setVisibility(View.GONE);
        borderTab.setBackgroundResource(0);
        borderTab.setTextColor(ContextCompat.getColor(this, R.color.unselected_color));

        radioLayout.setVisibility(View.GONE);
        ratioTab.setBackgroundResource(0);
        ratioTab.setTextColor(ContextCompat.getColor(this, R.color.unselected_color));
    }

    /**
     * Shows the ratio list and deselects the layout and border tabs, hiding their contents.
     */
    public void showRatioTab() {
        radioLayout.setVisibility(View.VISIBLE);
        ratioTab.setTextColor(ContextCompat.getColor(this, R.color.textsel));
        ratioTab.setBackgroundResource(R.drawable.border_bottom);

        puzzleList.setVisibility(View.GONE);
        layoutTab.setBackgroundResource(0);
        layoutTab.setTextColor(ContextCompat.getColor(this, R.color.unselected_color));

        borderControl.setVisibility(View.GONE);
        borderTab.setBackgroundResource(0);
        borderTab.setTextColor(ContextCompat.getColor(this, R.color.unselected_color));
    }


    public void showSaveControl() {
        saveControl.setVisibility(View.VISIBLE);
    }


    /**
     * Animates translationY from 0 to the view's height, moving it down by its own height. slideUp
     * does the reverse. The height is read at call time, so a view not yet laid out (height 0)
     * does not move, and visibility never changes.
     */
    public void slideDown(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight());
        animator.start();
    }

    public void slideUp(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f);
        animator.start();
    }

    public void hideSaveControl() {
        saveControl.setVisibility(View.GONE);
    }


    /**
     * Anchors the puzzle wrapper's bottom to the top of the tool row and its sides to the parent.
     * relayoutPuzzleAbove does the same against any panel, which keeps the puzzle above whatever
     * is open.
     */
    public void relayoutPuzzle() {
        ConstraintSet constraintSetHelper = new ConstraintSet();
        constraintSetHelper.clone(puzzleLayout);
        constraintSetHelper.connect(puzzleWrap.getId(), ConstraintSet.LEFT, puzzleLayout.getId(), ConstraintSet.LEFT, 0);
        constraintSetHelper.connect(puzzleWrap.getId(), ConstraintSet.BOTTOM, toolsList.getId(), ConstraintSet.TOP, 0);
        constraintSetHelper.connect(puzzleWrap.getId(), ConstraintSet.RIGHT, puzzleLayout.getId(), ConstraintSet.RIGHT, 0);
        constraintSetHelper.applyTo(puzzleLayout);
    }

    public final void relayoutPuzzleAbove(View bottomView) {
        ConstraintSet constraintSetHelper = new ConstraintSet();
        constraintSetHelper.clone(puzzleLayout);
        constraintSetHelper.connect(puzzleWrap.getId(), ConstraintSet.LEFT, puzzleLayout.getId(), ConstraintSet.LEFT, 0);
        constraintSetHelper.connect(puzzleWrap.getId(), ConstraintSet.BOTTOM, bottomView.getId(), ConstraintSet.TOP, 0);
        constraintSetHelper.connect(puzzleWrap.getId(), ConstraintSet.RIGHT, puzzleLayout.getId(), ConstraintSet.RIGHT, 0);
        constraintSetHelper.applyTo(puzzleLayout);
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so only its Cancel and Discard
     * buttons close it.
     */
    public void showExitDialog() {

        Dialog dialog = new Dialog(CollationActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);

        // With a network the native ad fills the banner area and this image is hidden; offline the
        // image is shown instead.
        ImageView dialogImage = dialog.findViewById(com.applovin.sdk.R.id.image);

        AdManager adManager = new AdManager(this);
        boolean networkConnected = adManager.isNetworkAvailable();
        if (networkConnected) {
            dialogImage.setVisibility(View.GONE);
            adManager.showNativeAd((LinearLayout) dialog.findViewById(R.id.llbanner));
        } else {
            dialogImage.setVisibility(View.VISIBLE);
        }

        final TextView cancel = dialog.findViewById(R.id.tvCancel);
        final TextView discard = dialog.findViewById(R.id.tvDiscard);
        cancel.setOnClickListener(new DismissClickListener(dialog));
        discard.setOnClickListener(new DiscardAndFinishClickListener(this, dialog));

        // If show throws, the dialog is dismissed instead.
        try {
            dialog.show();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the editor with "Test" in white. Cancel while there are still no stickers calls
     * onBackPressed, which in TEXT mode closes the text panel and brings back the tool row; Done
     * adds a new TextSticker.
     */
    public final void openTextEditor() {
        int textColor = ContextCompat.getColor(this, R.color.white);
        Bundle args = new Bundle();
        args.putString("extra_input_text", "Test");
        args.putInt("extra_color_code", textColor);
        StickerDialogFragment editorDialog = new StickerDialogFragment();
        editorDialog.setArguments(args);
        editorDialog.show(getSupportFragmentManager(), "TextEditorDialogFragment");
        textEditorDialog = editorDialog;
        editorDialog.listener = textEditorListener = new StickerDialogFragment.DismissListener() {
            @Override
            public void onCancel() {
                if (puzzleView.getStickers().isEmpty()) {
                    onBackPressed();
                }
            }

            @Override
            public void onDone(TextEditorData inputText) {
                puzzleView.addSticker(new TextSticker(getApplicationContext(), inputText));
            }
        };
    }

    /**
     * The background last previewed while the background panel is open. Tool 6 resets it to null;
     * closing the panel re-applies backgroundOption instead.
     */
    public ColorAdapter.Option pendingBackground;

    @Override
    public void onToolSelected(int tool) {
        // While any tool panel is open, piece highlighting and touch on the puzzle are off; the
        // closing branches of onBackPressed turn them back on.
        puzzleView.showPieceHighlight = false;
        puzzleView.setTouchEnable(false);
        puzzleView.invalidate();
        hideSaveControl();
        if (tool != 3) {
            // The filter panel slides in once its thumbnails are made (PieceThumbsTask).
            slideDown(toolsList);
        }
        switch (tool) {
            case 0:
            case 1:
            case 2:
                // Maps the tool index to its mode, for example tool 1 gives BORDER; all three
                // modes share one panel and differ only in the tab shown.
                editMode = tool == 0 ? EditMode.LAYOUT : tool == 1 ? EditMode.BORDER : EditMode.RATIO;
                // Kept so that closing the panel with x restores them.
                padding = puzzleView.getPiecePadding();
                radian = puzzleView.getPieceRadian();
                slideUp(layoutControl);
                // Moves the puzzle so it sits above the panel instead of the tool row.
                relayoutPuzzleAbove(layoutControl);
                if (tool == 0) {
                    showLayoutTab();
                } else if (tool == 1) {
                    showBorderTab();
                } else {
                    showRatioTab();
                }
                break;
            case 3:
                editMode = EditMode.FILTER;
                // The unfiltered photos, in piece order, for filtering and for undoing with x.
                drawables.clear();
                for (PuzzlePiece piece : puzzleView.getPuzzlePieces()) {
                    drawables.add(piece.drawable);
                }
                // The thumbnails are built off the UI thread, and PieceThumbsTask then swaps the
                // tool row for the filter panel.
                new PieceThumbsTask().execute();
                break;
            case 4:
                editMode = EditMode.STICKER;
                slideUp(stickerControlLayout);
                break;
            case 5:
                editMode = EditMode.TEXT;
                slideUp(textControlLayout);
                addTextImage.setVisibility(View.VISIBLE);
                // In text mode the editor opens immediately, without waiting for the add-text
                // button.
                openTextEditor();
                break;
            case 6:
                editMode = EditMode.BACKGROUND;
                // Clearing the pending preview keeps a background chosen in an earlier visit from
                // carrying over.
                pendingBackground = null;
                slideUp(backgroundControl);
                relayoutPuzzleAbove(backgroundControl);
                showColorTab();
                break;
        }
    }

    @Override
    public void onPieceToolSelected(int tool) {
        if (tool == 0) {
            // The picked photo comes back through LoadImageTask.
            Intent intent = new Intent(this, CustomImageListActivity.class);
            intent.putExtra("MODE", "COLLAGE");
            startActivity(intent);
        } else if (tool == 1) {
            // The handling piece must be set and hold a BitmapDrawable. Crop hands the cropped
            // bitmap to replacePiece; Cancel leaves the piece unchanged.
            final CropView cropView = new CropView(this, null);
            cropView.setImageBitmap(((BitmapDrawable) puzzleView.getHandlingPiece().drawable).getBitmap());
            new AlertDialog.Builder(this).setView(cropView)
                    .setPositiveButton(R.string.Crop, (dialog, which) -> puzzleView.replacePiece(cropView.getCroppedBitmap(), ""))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else {
            // Any index other than 0 and 1 runs the filter flow for the selected piece.
            new FilterThumbTask().execute();
        }
    }

    @Override
    public void onStickerSelected(String assetPath) {
        try {
            // On IOException nothing is added, but the panel still switches to its placed-sticker
            // state: the list slides away and the add button and alpha bar appear.
            Bitmap bitmap = BitmapFactory.decodeStream(getAssets().open(assetPath));
            puzzleView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        slideDown(stickerListWrap);
        addStickerImage.setVisibility(View.VISIBLE);
        stickerAlphaSeekBar.setVisibility(View.VISIBLE);
    }

    /**
     * Previews a background; the background panel's save keeps it as backgroundOption.
     */
    @Override
    public void onBackgroundSelected(ColorAdapter.Option option) {
        // Mode 0 goes with a colour, 2 with a pattern drawable and 1 with any other drawable; the
        // same pairing is used when onBackPressed restores backgroundOption.
        pendingBackground = option;
        if (option.isColor) {
            puzzleView.setBackgroundResourceMode(0);
            puzzleView.setBackgroundColor(option.colorId);
        } else {
            puzzleView.setBackgroundResourceMode(option.isPattern ? 2 : 1);
            puzzleView.setBackground(option.drawable);
        }
    }

    @Override
    public void onLayoutSelected(PuzzleLayout layout) {
        // Only the view changes here; closing the panel with back re-applies currentLayout.
        puzzleView.updateLayout(layout);
    }

    @Override
    public void onFilterSaved(Bitmap bitmap) {
        // The filtered bitmap from FilterDialog goes through replacePiece, the same call that Crop
        // and Replace use.
        puzzleView.replacePiece(bitmap, "");
    }

    @Override
    public void onFilterSelected(String filterName) {
        // The chosen filter is applied to every piece, always starting from the originals in
        // drawables.
        new ApplyFiltersTask().execute(filterName);
    }

    @Override
    public void onRatioSelected(AspectRatio aspectRatio) {
        Display display = getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        // Fits the ratio within the screen width and the wrapper's current height; the result
        // becomes the view's new exact size.
        int height = puzzleWrap.getHeight();
        final int[] targetSize;
        // Taller than wide: the width comes from the wrapper height. For example, with a
        // 1200-pixel wrapper on a 1080-pixel screen, a computed width of 900 gives 900 x 1200,
        // while a computed 1300 pins the width to 1080 and the height becomes 1080 divided by
        // getRatio().
        if (aspectRatio.height > aspectRatio.width) {
            int targetWidth = (int) (aspectRatio.getRatio() * height);
            if (targetWidth < displaySize.x) {
                targetSize = new int[]{targetWidth, height};
            } else {
                targetSize = new int[]{displaySize.x, (int) (displaySize.x / aspectRatio.getRatio())};
            }
        } else {
            // Otherwise the height comes from the screen width; if it is taller than the wrapper,
            // the height is pinned to the wrapper and the width is taken from the ratio instead.
            int targetHeight = (int) (displaySize.x / aspectRatio.getRatio());
            if (targetHeight > height) {
                targetSize = new int[]{(int) (aspectRatio.getRatio() * height), height};
            } else {
                targetSize = new int[]{displaySize.x, targetHeight};
            }
        }
        // Fresh layout params replace the old ones, and constraining all four sides to the wrapper
        // centres the resized view in it.
        ConstraintLayout.LayoutParams puzzleLayoutParam = new ConstraintLayout.LayoutParams(targetSize[0], targetSize[1]);
        puzzleView.setLayoutParams(puzzleLayoutParam);
        ConstraintSet constraintSetHelper = new ConstraintSet();
        constraintSetHelper.clone(puzzleWrap);
        constraintSetHelper.connect(puzzleView.getId(), ConstraintSet.TOP, puzzleWrap.getId(), ConstraintSet.TOP, 0);
        constraintSetHelper.connect(puzzleView.getId(), ConstraintSet.LEFT, puzzleWrap.getId(), ConstraintSet.LEFT, 0);
        constraintSetHelper.connect(puzzleView.getId(), ConstraintSet.BOTTOM, puzzleWrap.getId(), ConstraintSet.BOTTOM, 0);
        constraintSetHelper.connect(puzzleView.getId(), ConstraintSet.RIGHT, puzzleWrap.getId(), ConstraintSet.RIGHT, 0);
        constraintSetHelper.applyTo(puzzleWrap);
        puzzleView.setAspectRatio(aspectRatio);
    }

    @Override
    public void onSaveRequested(boolean saveAll, String tag) {

        // Nothing happens when saveAll is false.
        if (saveAll) {
            Bitmap template = DpUtils.captureViewBitmap(puzzleView, 1920);
            // The sticker layer is captured separately; SaveImageTask recycles both bitmaps after
            // merging them, so neither may be used after this call.
            Bitmap stickerLayer = puzzleView.createStickerBitmap();
            new SaveImageTask().execute(template, stickerLayer);
        }
    }

    public class FilterThumbTask extends AsyncTask<Void, Void, List<Bitmap>> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        @SuppressLint("WrongThread")
        public List<Bitmap> doInBackground(Void... voids) {
            // A 100 x 100 thumbnail of the selected piece is the source for every filter preview.
            Bitmap thumb = ThumbnailUtils.extractThumbnail(((BitmapDrawable) (puzzleView.getHandlingPiece().drawable)).getBitmap(), 100, 100);
            return ImageFilterUtils.createFilterThumbnails(thumb);
        }

        @Override
        public void onPostExecute(List<Bitmap> bitmaps) {
            setLoading(false);
            // The selection is checked again because it may have been cleared while the task ran;
            // if it was, the thumbnails are dropped and no dialog opens, though loading is still
            // cleared.
            if (puzzleView.getHandlingPiece() != null) {
                Bitmap original = ((BitmapDrawable) puzzleView.getHandlingPiece().drawable).getBitmap();
                FilterDialog dialog = new FilterDialog();
                // The dialog filters the full-size bitmap of the piece, and its result comes back
                // through onFilterSaved.
                dialog.sourceBitmap = original;
                dialog.listener = CollationActivity.this;
                dialog.thumbnails = bitmaps;
                dialog.show(CollationActivity.this.getSupportFragmentManager(), "FilterDialogFragment");
            }
        }
    }

    /**
     * Thumbnails for the all-pieces filter panel. PieceThumbsTask clears and refills this same
     * list object each time and hands it to FilterAdapter.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();

    public class PieceThumbsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... voids) {
            bitmaps.clear();
            // The first piece is the sample for every preview, so at least one piece must exist.
            Bitmap thumb = ThumbnailUtils.extractThumbnail(((BitmapDrawable) puzzleView.getPuzzlePieces().get(0).drawable).getBitmap(), 100, 100);
            bitmaps.addAll(ImageFilterUtils.createFilterThumbnails(thumb));
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            // The panel is shown only once the thumbnails exist; touch on the pieces stays off
            // while it is open.
            filterList.setAdapter(new FilterAdapter(bitmaps, CollationActivity.this, CollationActivity.this.getApplicationContext(), Arrays.asList(ImageFilterUtils.FILTERS)));
            slideDown(toolsList);
            slideUp(filterControl);
            setLoading(false);
            puzzleView.showPieceHighlight = false;
            puzzleView.invalidate();
            puzzleView.setTouchEnable(false);
        }
    }

    @Override
    public void onBackPressed() {
        // A null mode bypasses all panel handling.
        if (editMode == null) {
            super.onBackPressed();
            return;
        }
        try {
            // Branches key on the open panel (EditMode).
            switch (editMode) {
                // piece controls
                case PIECE: {
                    slideDown(pieceControlList);
                    slideUp(toolsList);
                    showSaveControl();

                    // Resets the piece list's bottom margin to 0 and clears both the handling and
                    // the previous piece, so no piece stays selected after leaving piece tools.
                    ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) pieceControlList.getLayoutParams();
                    p.bottomMargin = 0;
                    pieceControlList.setLayoutParams(p);
                    editMode = EditMode.NONE;
                    puzzleView.setHandlingPiece(null);
                    puzzleView.setPreviousHandlingPiece(null);

                    puzzleView.invalidate();
                    editMode = EditMode.NONE;
                }
                break;
                // no edit mode: ask before leaving
                case NONE: {
                    showExitDialog();
                }
                break;
                // layout, border and ratio controls
                case LAYOUT:
                case BORDER:
                case RATIO: {
                    slideDown(layoutControl);
                    slideUp(toolsList);
                    showSaveControl();
                    relayoutPuzzle();
                    // Re-applies the stored layout, padding, radian and ratio. Calling
                    // onRatioSelected with aspectRatio resizes the view back, which undoes every
                    // preview made in the panel.
                    puzzleView.updateLayout(currentLayout);
                    puzzleView.setPiecePadding(padding);
                    puzzleView.setPieceRadian(radian);
                    editMode = EditMode.NONE;
                    onRatioSelected(aspectRatio);
                    puzzleView.setAspectRatio(aspectRatio);
                    puzzleView.showPieceHighlight = true;
                    puzzleView.invalidate();
                    puzzleView.setTouchEnable(true);
                }
                break;
                // text editing
                case TEXT: {
                    // Closing text mode clears every sticker on the view, including drawable
                    // stickers.
                    if (!puzzleView.getStickers().isEmpty()) {
                        puzzleView.getStickers().clear();
                        puzzleView.setHandlingSticker(null);
                    }
                    slideDown(textControlLayout);
                    addTextImage.setVisibility(View.GONE);
                    puzzleView.setHandlingSticker(null);
                    slideUp(toolsList);
                    showSaveControl();
                    puzzleView.showPieceHighlight = true;
                    puzzleView.invalidate();
                    editMode = EditMode.NONE;
                    puzzleView.setTouchEnable(true);
                }
                break;
                // background editing: restore the chosen background
                case BACKGROUND: {
                    slideUp(toolsList);
                    slideDown(backgroundControl);
                    puzzleView.showPieceHighlight = true;
                    puzzleView.invalidate();
                    puzzleView.setTouchEnable(true);
                    // Re-applies backgroundOption, which drops any preview in pendingBackground.
                    // When the option is neither a colour nor a pattern and has no drawable, its
                    // colorId is used as a resource id.
                    if (backgroundOption.isColor) {
                        puzzleView.setBackgroundResourceMode(0);
                        puzzleView.setBackgroundColor(backgroundOption.colorId);
                    } else if (backgroundOption.isPattern) {
                        puzzleView.setBackgroundResourceMode(2);
                        puzzleView.setBackground(backgroundOption.drawable);
                    } else {
                        puzzleView.setBackgroundResourceMode(1);
                        if (backgroundOption.drawable != null) {
                            puzzleView.setBackground(backgroundOption.drawable);
                        } else {
                            puzzleView.setBackgroundResource(backgroundOption.colorId);
                        }
                    }
                    showSaveControl();
                    relayoutPuzzle();
                    editMode = EditMode.NONE;
                }
                break;
                // filter for all pieces: restore the original images
                case FILTER: {
                    slideUp(toolsList);
                    slideDown(filterControl);
                    puzzleView.showPieceHighlight = true;
                    puzzleView.invalidate();
                    puzzleView.setTouchEnable(true);
                    // The originals go back by index, which relies on the pieces being the same,
                    // in the same order, as when the filter panel opened.
                    for (int i = 0; i < drawables.size(); i++) {
                        puzzleView.getPuzzlePieces().get(i).setDrawable(drawables.get(i));
                    }
                    puzzleView.invalidate();
                    showSaveControl();
                    editMode = EditMode.NONE;
                }
                break;
                // sticker editing
                case STICKER:
                    // With no stickers, back closes the panel. With the add button showing, it
                    // clears all stickers and closes. Otherwise the sticker list is open again
                    // over placed stickers, and back only slides the list away and shows the add
                    // button, staying in STICKER mode.
                    if (puzzleView.getStickers().size() <= 0) {
                        slideUp(stickerListWrap);
                        slideDown(stickerControlLayout);
                        addStickerImage.setVisibility(View.GONE);
                        puzzleView.setHandlingSticker(null);
                        slideUp(toolsList);
                        puzzleView.showPieceHighlight = true;
                        puzzleView.invalidate();
                        editMode = EditMode.NONE;
                    } else if (addStickerImage.getVisibility() == View.VISIBLE) {
                        puzzleView.getStickers().clear();
                        addStickerImage.setVisibility(View.GONE);
                        puzzleView.setHandlingSticker(null);
                        slideUp(stickerListWrap);
                        slideDown(stickerControlLayout);
                        slideUp(toolsList);
                        puzzleView.showPieceHighlight = true;
                        puzzleView.invalidate();
                        puzzleView.setTouchEnable(true);
                        editMode = EditMode.NONE;
                    }else{
                        slideDown(stickerListWrap);
                        addStickerImage.setVisibility(View.VISIBLE);
                    }
                    showSaveControl();
                    break;
                default:
                    // Modes without a case here fall back to the default back behaviour.
                    super.onBackPressed();
            }
        } catch (Exception e) {
            // An exception during a close is logged and swallowed, leaving editMode as it was when
            // the exception was thrown.
            e.printStackTrace();
        }

    }


    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches while the loading view shows. Each
     * task calls this with true before its work and false after it, on the UI thread.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public SeekBar.OnSeekBarChangeListener borderSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is used directly as padding or radian in the view's own units, and the view
            // is redrawn after either change.
            switch (seekBar.getId()) {
                case R.id.sk_border: {
                    puzzleView.setPiecePadding(progress);
                }
                break;
                case R.id.sk_border_radius: {
                    puzzleView.setPieceRadian(progress);
                }
                break;
            }
            puzzleView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public class LoadImageTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            // Loads the file at strings[0], rotates it by its EXIF orientation and shrinks it so
            // that neither side exceeds 1280 pixels.
            Bitmap image = null;
            try {
                Uri uri = Uri.fromFile(new File(strings[0]));
                image = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                ExifInterface exifReader = new ExifInterface(getContentResolver().openInputStream(uri));
                // An image without the orientation tag counts as unrotated.
                int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                image = DpUtils.applyExifOrientation(image, orientation);
                float width = image.getWidth();
                float height = image.getHeight();
                // Example: a 2560 x 1920 image gives max(2.0, 1.5) = 2, so it becomes 1280 x 960.
                // A 1000 x 800 image gives 0.78, which is not above 1, so it is left as is.
                float scale = Math.max(width / 1280, height / 1280);
                if (scale > 1) {
                    image = Bitmap.createScaledBitmap(image, (int) (width / scale), (int) (height / scale), false);
                }
            } catch (Exception e) {
                // Any failure yields null, and onPostExecute still passes that result to
                // replacePiece.
                e.printStackTrace();
                image = null;
            }
            return image;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            setLoading(false);
            puzzleView.replacePiece(bitmap, "");
        }
    }

    public class ApplyFiltersTask extends AsyncTask<String, Void, List<Bitmap>> {
        @Override
        public List<Bitmap> doInBackground(String... params) {
            // Filters the saved originals in drawables rather than the current pieces, so picking
            // a second filter does not stack on the first. Every original must be a
            // BitmapDrawable.
            List<Bitmap> filteredBitmaps = new ArrayList<>();
            for (Drawable drawable : drawables) {
                filteredBitmaps.add(ImageFilterUtils.applyFilter(((BitmapDrawable) drawable).getBitmap(), params[0]));
            }
            return filteredBitmaps;
        }

        @Override
        public void onPostExecute(List<Bitmap> filteredBitmaps) {
            // The i-th filtered bitmap replaces the i-th piece's drawable; antialiasing and bitmap
            // filtering smooth it when scaled.
            for (int i = 0, filteredBitmapsSize = filteredBitmaps.size(); i < filteredBitmapsSize; i++) {
                Bitmap filteredBmp = filteredBitmaps.get(i);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), filteredBmp);
                drawable.setAntiAlias(true);
                drawable.setFilterBitmap(true);
                puzzleView.getPuzzlePieces().get(i).setDrawable(drawable);
            }
            puzzleView.invalidate();
            setLoading(false);
        }

        @Override
        public void onPreExecute() {
            setLoading(true);
        }
    }

    public class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public String doInBackground(Bitmap... params) {
            Bitmap templateBitmap = params[0];
            Bitmap stickerBitmap = params[1];
            // The canvas is ARGB_8888 at the template's size, and the sticker layer is stretched
            // to those bounds whatever its own size. Both inputs are recycled once drawn.
            Bitmap result = Bitmap.createBitmap(templateBitmap.getWidth(), templateBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = null;
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(templateBitmap, null, new RectF(0, 0, templateBitmap.getWidth(), templateBitmap.getHeight()), paint);
            canvas.drawBitmap(stickerBitmap, null, new RectF(0, 0, templateBitmap.getWidth(), templateBitmap.getHeight()), paint);
            templateBitmap.recycle();
            stickerBitmap.recycle();

            // The file name comes from the current local time in yyyyMMdd_HHmmss form, with a .jpg
            // suffix.
            String imageName = "IMAGE_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime()) + ".jpg";
            String albumDirPath;
            try {
                // If building the Pictures path throws, the album folder is placed directly under
                // external storage instead.
                albumDirPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "PixelCraft Studio";
            } catch (Exception e) {
                albumDirPath = Environment.getExternalStorageDirectory() + File.separator + "PixelCraft Studio";
            }
            File albumDirectory = new File(albumDirPath);
            // The album folder is created, with any missing parents, only when it does not exist
            // yet.
            if (!albumDirectory.exists()) {
                albumDirectory.mkdirs();
            }
            File image;
            try {
                // JPEG quality is 100, and try-with-resources closes the stream even if writing
                // fails; any exception here turns the result into a null path.
                image = new File(albumDirectory.getAbsolutePath() + File.separator + imageName);
                image.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(image)) {
                    result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                image = null;
            }
            if (image != null) {
                try {
                    String[] paths = new String[]{image.getAbsolutePath()};
                    // The media scan makes the new file visible to media queries. The merged
                    // bitmap is recycled both when the scan call succeeds and when it throws, and
                    // a non-Exception Throwable is rethrown after recycling.
                    MediaScannerConnection.scanFile(getApplicationContext(), paths, null, new ScanCompleteListener(this));
                    result.recycle();
                    return image.getAbsolutePath();
                } catch (Exception e) {
                    result.recycle();
                } catch (Throwable e) {
                    result.recycle();
                    throw e;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String path) {
            setLoading(false);
            // A failed save shows a toast and keeps this screen, with the save button working again.
            if (path == null) {
                saveButton.setClickable(true);
                Toast.makeText(CollationActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
                return;
            }

            // The share screen receives the saved file path as its intent data.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            boolean networkConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (networkConnected) {
                Intent shareScreen = new Intent(CollationActivity.this, SaveShareActivity.class);
                shareScreen.setData(Uri.parse(path));

                saveButton.setClickable(true);
                // This screen finishes on the way to the share screen, reporting the save to the
                // picker that opened it.
                setResult(RESULT_OK);

                InterstitialRouter router = new InterstitialRouter(CollationActivity.this);

                // The connection is checked again just before routing; the stored ad setting then
                // picks which router method opens the share screen.
                ConnectivityManager connectivityManagerFinal = (ConnectivityManager) CollationActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkFinal = connectivityManagerFinal.getActiveNetworkInfo();
                boolean networkConnectedFinal = activeNetworkFinal != null && activeNetworkFinal.isConnectedOrConnecting();

                if (networkConnectedFinal) {
                    String showAd = PreferenceManager.getAdSetting();
                    switch (showAd) {
                        case "google":
                            router.showAdMobAd(shareScreen);
                            break;

                        case "facebook":
                            router.showFacebookAd(shareScreen);
                            break;

                        case "applovin":
                            router.showApplovinAd(shareScreen);
                            break;

                        case "appnext":
                            router.showAppnextAd(shareScreen);
                            break;
                    }
                } else {
                    // If the connection dropped by the recheck, the share screen starts at once
                    // and this screen finishes.
                    router.activity.startActivity(shareScreen);
                    router.activity.finish();
                }

            } else {
                // Offline, the share screen starts without finishing this screen or setting a
                // result, so back from it returns to the editor.
                Intent shareScreen = new Intent(CollationActivity.this, SaveShareActivity.class);
                shareScreen.setData(Uri.parse(path));
                saveButton.setClickable(true);
                startActivity(shareScreen);
            }
        }
    }
}
