/*
 * Previews a photo under a stack of GPUImage filters and hands the rendered bitmap back to the
 * host activity. Integer level fields and a selected effect thumbnail drive the filters.
 * onViewCreated wires the views, collects the effect thumbnail asset paths, and posts
 * LoadImageTask after 100 ms. applyFilters turns the current levels into a filter group on
 * gpuImageView, then startThumbnailTask renders that group off the main thread into mainImageView.
 * Done sends mainImageView's bitmap to eventListener and pops the back stack. Back or discard pops
 * without sending, asking first when hasChanges is set. onAttach must run before any of this,
 * because it sets the two listeners those paths use.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.photoeditor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class EffectFragment extends Fragment implements View.OnClickListener, ImageEditActivity.BackHandler {

    /**
     * The shown code never reads DEFAULT_INDEX or currentIndex.
     */
    public static final int DEFAULT_INDEX = 0;
    public int currentIndex = 1;
    public String[] effectAssets;
    public RecyclerView effectList;
    public EffectItemAdapter effectAdapter;
    public TextView sliderLabel;
    public LottieAnimationView progressView;
    public EditorListener eventListener;
    public GPUImageView gpuImageView;
    public ImageView backButton;
    public ImageView doneButton;
    public Bitmap sourceBitmap;
    public ImageView mainImageView, oldImageView;
    public RelativeLayout beforeLayout;
    public SeekBar intensitySeekBar;
    public ImageDiscardListener callback;
    public int glowLevel = 0;
    /**
     * The shown code never reads DEFAULT_INDEX or currentIndex.
     */
    public int curveLevel = 0;
    /**
     * applyFilters treats 6 as neutral for temperatureLevel and contrastLevel, and 0 as neutral
     * for the other levels, so these defaults add no filter.
     */
    public int temperatureLevel = 6;
    public int contrastLevel = 6;
    public int brightnessLevel = 0;
    public int exposureLevel = 0;
    /**
     * While currentEffectName contains this name, applyFilters adds no lookup filter.
     */
    public String currentEffectName = "thumb_effect_00001";
    public boolean hasChanges = false;

    public EffectFragment() {
    }


    @Override
    public void handleBack() {
        // Takes the same path as the back button in onClick, so system back and the on-screen
        // button behave alike.
        if (hasChanges) {
            showExitDialog();
        } else {
            cleanMemory();
            System.gc();
            // Passing null with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, not just
            // this fragment's.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            callback.showLoading();
        }
    }

    public void showExitDialog() {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is not cancelable, so it closes only through Cancel or Discard.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);
        ImageView image = dialog.findViewById(com.applovin.sdk.R.id.image);
        AdManager manager = new AdManager(getActivity());
        // With a network, the static image is hidden and the native ad fills llbanner; offline,
        // the image is shown instead.
        if (manager.isNetworkAvailable()) {
            image.setVisibility(View.GONE);
            LinearLayout bannerLayout = dialog.findViewById(R.id.llbanner);
            manager.showNativeAd(bannerLayout);
        } else {
            image.setVisibility(View.VISIBLE);
        }
        TextView cancel = dialog.findViewById(R.id.tvCancel);
        TextView discard = dialog.findViewById(R.id.tvDiscard);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discard drops the edits: nothing is passed to eventListener before the pop,
                // unlike the done path.
                dialog.dismiss();
                try {
                    cleanMemory();
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    callback.showLoading();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        // If showing the dialog throws, it is dismissed so no half-shown dialog is left behind.
        try {
            dialog.show();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effect, container, false);
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be an ImageEditActivity; registering as backHandler lets
        // the activity route back presses to handleBack.
        ImageEditActivity activity= ((ImageEditActivity) getActivity());
        activity.backHandler = this;

        AdManager manager = new AdManager(getActivity());
        manager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);
        TextView title = view.findViewById(R.id.tvtital);
        title.setSelected(true);

        TextView tvShow = view.findViewById(R.id.showbtn);
        tvShow.setSelected(true);

        progressView = view.findViewById(R.id.progressBarr);
          oldImageView = view.findViewById(R.id.ivOldImg);
        ImageView mainImage=view.findViewById(R.id.ivOldImage);
        RelativeLayout layout = view.findViewById(R.id.RelativePhoto);
         intensitySeekBar = view.findViewById(R.id.sbSlider);
         sliderLabel = view.findViewById(R.id.tvSlider);
        // Any failure while wiring the seek bar is swallowed, so the screen still opens without a
        // working slider.
        try {
            intensitySeekBar.bringToFront();
            intensitySeekBar.setOnSeekBarChangeListener(new IntensityChangeListener(this));
        } catch (Exception e) {
        }
        mainImageView = view.findViewById(R.id.ivMainImage);
        mainImageView.setOnTouchListener(new EffectPreviewTouchListener());
        gpuImageView = view.findViewById(R.id.gpuView);
         effectList = view.findViewById(R.id.rvSelect);
        effectList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        doneButton = view.findViewById(R.id.ivDone);
        doneButton.setOnClickListener(this);
        backButton = view.findViewById(R.id.ImageBack);
        backButton.setOnClickListener(this);


        try {

            // Lists the names directly under the effects asset folder; if listing fails,
            // effectAssets stays null and the adapter is never set up.
            effectAssets = getActivity().getAssets().list("effects");

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (effectAssets != null) {

            List<String> effectAssetsList = new ArrayList();

            for (String asset : effectAssets) {

                // Only names containing "thumb_" are kept, and each gets the "effects/" prefix to
                // become a full asset path, e.g. "thumb_effect_00003.jpg" becomes
                // "effects/thumb_effect_00003.jpg".
                if (asset.contains("thumb_")) {

                    effectAssetsList.add("effects/" + asset);

                }

            }

            effectAssets = new String[effectAssetsList.size()];

            effectAssetsList.toArray(effectAssets);

            // Adapter setup waits until the list has been laid out, so it runs with the list's
            // real size.
            effectList.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutAdapterInitializer(this));

        }

        beforeLayout = view.findViewById(R.id.rvBefore);
        beforeLayout.setOnTouchListener(new BeforeTouchListener(this));

        // The image load runs on the main thread 100 ms after view creation.
        new Handler().postDelayed(new LoadImageTask(this), 100);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only EditorListener is checked; the cast to ImageDiscardListener throws
        // ClassCastException if the activity lacks it.
        if (!(activity instanceof EditorListener)) {
            throw new UnsupportedOperationException("Parent activity should implement MyFragment.EventListener");
        }
        this.eventListener = (EditorListener) activity;
        callback = (ImageDiscardListener) activity;


    }


    /**
     * Moves the slider to level and places the label 5 dp below its anchor with a left margin of
     * zero; any failure, such as a null view, is ignored.
     */
    public static void updateSeekBar(EffectFragment fragment, int level) {
        try {
            fragment.intensitySeekBar.setProgress(level);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.sliderLabel.getLayoutParams();
            params.setMargins((level - 6) * 0, DpUtils.dpToPx(fragment.getActivity(), 5), 0, 0);
            fragment.sliderLabel.setLayoutParams(params);
        } catch (Exception e) {
        }
    }

    /**
     * A marker interface with no methods; ThumbnailTask casts its listener to ImageViewCallback,
     * so only that implementation works there.
     */
    public interface ImageCallback {
    }

    public static class ThumbnailTask extends AsyncTask<GPUImage, Void, Bitmap> {

        public final ImageCallback listener;
        public final Bitmap sourceBitmap;

        public ThumbnailTask(final ImageCallback listener, Bitmap sourceBitmap) {

            this.listener = listener;
            this.sourceBitmap = sourceBitmap;

        }

        /**
         * With no source bitmap, renders the GPUImage's own image and returns null on failure.
         * With one, filters that bitmap and falls back to it unfiltered if rendering throws or
         * runs out of memory.
         */
        @Override
        public Bitmap doInBackground(GPUImage... params) {

            if (sourceBitmap == null) {
                Bitmap image=null;

                try {
                    image = params[0].getBitmapWithFilterApplied();
                } catch (Exception | OutOfMemoryError e) {
                }

                return image;

            } else {

                Bitmap image;

                try {
                    image = params[0].getBitmapWithFilterApplied(sourceBitmap);
                } catch (Exception | OutOfMemoryError e) {
                    image = sourceBitmap;
                }

                return image;

            }

        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The listener must be an ImageViewCallback, or this cast throws before the try block.
            EffectFragment.ImageViewCallback imageViewCallback = (EffectFragment.ImageViewCallback) listener;
            try {
                imageViewCallback.imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class ImageViewCallback implements ImageCallback {
        public final ImageView imageView;

        /**
         * Only the target view is kept; the fragment argument is not stored.
         */
        public ImageViewCallback(EffectFragment fragment, ImageView imageView) {

            this.imageView = imageView;
        }
    }


    /**
     * Each non-neutral level adds one filter, always in this order: gamma, contrast, sharpen,
     * highlight/shadow, white balance, lookup. Any exception, such as a failed asset decode,
     * leaves the previous preview in place.
     */
    public static void applyFilters(EffectFragment fragment) {
        try {

            boolean hasFilter = false;

            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

            if (fragment.contrastLevel != 6) {

                hasFilter = true;

                GPUImageGammaFilter contrastFilter = new GPUImageGammaFilter();
                // contrastLevel drives a gamma filter: level 8 gives 2.0 - (1.0 + 0.2) = 0.8, and
                // level 4 gives 1.2.
                contrastFilter.setGamma(2.0f - (1.0f + (fragment.contrastLevel - 6) * 0.1f));
                filterGroup.addFilter(contrastFilter);

            }

            if (fragment.brightnessLevel != 0) {

                hasFilter = true;

                GPUImageContrastFilter brightnessFilter = new GPUImageContrastFilter();
                // brightnessLevel drives a contrast filter: level 3 gives contrast 1.3.
                brightnessFilter.setContrast(1.0f + fragment.brightnessLevel * 0.1f);
                filterGroup.addFilter(brightnessFilter);

            }

            if (fragment.curveLevel != 0) {

                hasFilter = true;

                GPUImageSharpenFilter curveFilter = new GPUImageSharpenFilter();
                // curveLevel drives sharpening: level 5 gives sharpness 0.5.
                curveFilter.setSharpness(fragment.curveLevel * 0.1f);
                filterGroup.addFilter(curveFilter);

            }

            // A single highlight/shadow filter serves both levels: exposureLevel 5 gives
            // highlights 1 - 0.4 = 0.6, and glowLevel 5 gives shadows 0.4.
            if (fragment.exposureLevel != 0 || fragment.glowLevel != 0) {

                hasFilter = true;

                float glow = fragment.glowLevel * 0.08f;

                GPUImageHighlightShadowFilter exposureFilter = new GPUImageHighlightShadowFilter();
                exposureFilter.setHighlights(1.0f - fragment.exposureLevel * 0.08f);
                exposureFilter.setShadows(glow);

                filterGroup.addFilter(exposureFilter);

            }

            if (fragment.temperatureLevel != 6) {

                hasFilter = true;

                float temperature;

                // Cooler steps are 200 and warmer steps 400: level 3 gives 5000 - 600 = 4400, and
                // level 9 gives 5000 + 1200 = 6200.
                if (fragment.temperatureLevel < 6) {

                    temperature = 5000.0f + (fragment.temperatureLevel - 6) * 200;

                } else {

                    temperature = 5000.0f + (fragment.temperatureLevel - 6) * 400;

                }

                GPUImageWhiteBalanceFilter temperatureFilter = new GPUImageWhiteBalanceFilter();
                temperatureFilter.setTemperature(temperature);
                filterGroup.addFilter(temperatureFilter);

            }

            if (!fragment.currentEffectName.contains("thumb_effect_00001")) {
                hasFilter = true;

                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                // The lookup table path comes from the thumbnail path, e.g.
                // "effects/thumb_effect_00005.jpg" becomes "effects/effect_00005.png", decoded
                // with a 512 by 512 size request.
                lookupFilter.setBitmap(DpUtils.decodeSampledAsset(fragment.getActivity(), new int[]{512, 512}, fragment.currentEffectName.replace("thumb_", "").replace("jpg", "png")));
                filterGroup.addFilter(lookupFilter);

            }

            if (hasFilter) {

                fragment.gpuImageView.setFilter(filterGroup);
                fragment.gpuImageView.requestRender();
                fragment.startThumbnailTask();

            } else {

                // With no active setting, a plain pass-through filter replaces any earlier group,
                // so the preview returns to the unfiltered image.
                fragment.gpuImageView.setFilter(new GPUImageFilter());
                fragment.gpuImageView.requestRender();
                fragment.startThumbnailTask();

            }

        } catch (Exception e) {
        }
    }

    /**
     * First reads only the bounds, then doubles inSampleSize while both halved sides still exceed
     * the request. For 4000x3000 with a 512x512 request, the factor goes 1, 2, 4 and stops because
     * 500 is not above 512, so the image decodes at 1000x750. Returns null if memory runs out.
     */
    public static Bitmap decodeSampledBitmap(final byte[] bytes, final int reqWidth, final int reqHeight) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int inSampleSize = 1;
            int height = options.outHeight;
            int width = options.outWidth;
            if (height > reqHeight || width > reqWidth) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;
                while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                    inSampleSize *= 2;
                }
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (OutOfMemoryError e) {

            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImageBack:
                if (hasChanges) {
                    showExitDialog();
                } else {
                    cleanMemory();
                    System.gc();
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    callback.showLoading();
                }
                break;
            case R.id.ivDone:
                try {
                    // The drawable is assumed to be a BitmapDrawable; if it is not, the exception
                    // is printed and the fragment stays open.
                    mainImageView.invalidate();
                    BitmapDrawable drawable = (BitmapDrawable) mainImageView.getDrawable();

                    // The bitmap goes to the activity before the back stack is popped, while this
                    // fragment's views still exist.
                    eventListener.onBitmapReady(drawable.getBitmap(), false,false);
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    cleanMemory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Each call starts a new AsyncTask that reads the GPUImage with the filter just set and puts
     * the result into mainImageView.
     */
    public final void startThumbnailTask() {
        try {
            GPUImage gpuImage = gpuImageView.getGPUImage();
            ThumbnailTask task = new ThumbnailTask(new ImageViewCallback(this, mainImageView), sourceBitmap);
            task.execute(gpuImage);
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Only requests finalization and garbage collection; it frees nothing by itself.
     */
    public final void cleanMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }





}
