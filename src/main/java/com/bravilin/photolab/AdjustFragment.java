/*
 * A fragment that lets the user pick one of eight adjustment modes, moves a SeekBar to that mode's
 * stored level and, on Done, hands the bitmap shown in the main image to the host activity.
 * onViewCreated finds the views and wires the click and slider listeners, then loads the bitmap
 * passed in the "URI" argument 100 ms later and shows it in both the main and the old image. The
 * per-mode levels and selectedMode are shared state: mode clicks read them to place the slider and
 * title, and the back paths leave at once only when all eight levels are 0, otherwise they show a
 * discard dialog. Slider moves go to a FilterSeekBarListener holding this fragment, and FilterTask
 * runs a GPUImage filter off the main thread and puts the result into a PreviewTarget's ImageView.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.photoeditor.R;

import java.io.ByteArrayOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The host must be an ImageEditActivity that also implements EditorListener and
 * ImageDiscardListener, since onAttach and onViewCreated cast the activity to all three.
 */
public class AdjustFragment extends Fragment implements View.OnClickListener, ImageEditActivity.BackHandler {
    /**
     * Equals the starting value of every level field below, which both back paths read as an
     * untouched mode.
     */
    public static final int DEFAULT_LEVEL = 0;
    public ImageView contrastDot;
    public ImageView contrastIcon;
    public ImageView darkDot;
    public ImageView darkIcon;
    /**
     * Set to the decoded copy of the argument bitmap, the same object shown in mainImage and
     * oldImage.
     */
    public Bitmap currentBitmap;
    /**
     * Set in onAttach from the host activity; receives the final bitmap when Done is pressed.
     */
    public EditorListener eventListener;
    public ImageView exposureDot;
    public ImageView exposureIcon;
    public GPUImageView gpuView;
    public ImageView highlightDot;
    public ImageView highlightIcon;
    public ImageView mainImage;
    public ImageView oldImage;
    public LottieAnimationView progressAnimation;
    public SeekBar sliderBar;
    public TextView sliderLabel;
    public ImageView sharpenDot;
    public ImageView shadowIcon;
    public ImageView sharpenIcon;
    public ImageView shadowDot;
    public ImageView temperatureDot;
    public ImageView temperatureInDot;
    public ImageView temperatureIcon;
    public ImageView temperatureInIcon;
    /**
     * Set from the same host activity; its showLoading runs after a back navigation that needs no
     * dialog.
     */
    public ImageDiscardListener activityCallback;
    /**
     * Created in onViewCreated and reused by every mode click to request an ad through its
     * counter.
     */
    public AdManager adManager;
    /**
     * Mode numbers used by onClick and updateTitle: 1 exposure, 2 contrast, 3 sharpen, 4
     * highlight, 5 shadow, 6 temperature, 7 dark, 8 temperature-in; 1 matches the exposure icon
     * shown at start.
     */
    public int selectedMode = 1;
    /**
     * Per-mode levels; the slider shows a level as level * 9, so level 3 puts it at 27, and only
     * the all-zero case lets back leave without a dialog.
     */
    public int shadowLevel = 0;
    public int sharpenLevel = 0;
    public int temperatureLevel = 0;
    public int temperatureInLevel = 0;
    public int exposureLevel = 0;
    public int darkLevel = 0;
    public int contrastLevel = 0;
    public int highlightLevel = 0;

    /**
     * Decodes at a power-of-two sample size, so neither side is far above reqWidth or
     * reqHeight. Returns null instead of throwing when memory runs out.
     */
    public static Bitmap decodeSampledBitmap(byte[] bitmapdata, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the image bounds
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set this call returns no bitmap and only fills outWidth and
            // outHeight.
            BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length, options);
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            // Example: 4000x3000 with reqWidth = reqHeight = 1000 gives halves of 2000 and 1500.
            // The size becomes 2, since 750 is not above 1000. If either side already fits, the
            // size stays 1.
            if (height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                // Both halves must stay above the request, so the loop stops as soon as either
                // side would fall to it or below.
                while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                    inSampleSize *= 2;
                }
            }
            // Second pass decodes the pixels at the chosen sample size.
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Called by ImageEditActivity through backHandler, which onViewCreated sets; when no level
     * moved it clears the back stack and asks the activity to show loading, otherwise the discard
     * dialog decides.
     */
    @Override
    public void handleBack() {
        if (this.shadowLevel == 0 && this.sharpenLevel == 0 && this.temperatureLevel == 0 && this.temperatureInLevel == 0
                && this.exposureLevel == 0 && this.darkLevel == 0 && this.contrastLevel == 0 && this.highlightLevel == 0) {
            collectGarbage();
            System.gc();
            // A null name with the INCLUSIVE flag pops every entry on the back stack, not only
            // this fragment's.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            this.activityCallback.showLoading();
            return;
        }
        showExitDialog();
    }

    /**
     * Builds a Cancel/Discard dialog that back and outside touches cannot close, so only its two
     * buttons end it.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove the title tab
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //Make the background transparent
        dialog.setCancelable(false);//Set can not click on other places to quit the dialog
        dialog.setContentView(R.layout.customdialog);
        // The image id comes from the ad SDK's R class, so the customdialog layout must use that
        // id.
        ImageView thumb = dialog.findViewById(com.applovin.sdk.R.id.image);
        AdManager dialogAdManager = new AdManager(getActivity());
        // Offline, the thumbnail is shown; online, it is hidden and a banner ad is placed in
        // llbanner.
        if (!dialogAdManager.isNetworkAvailable()) {
            thumb.setVisibility(View.VISIBLE);
        } else {
            thumb.setVisibility(View.GONE);
            LinearLayout bannerLayout = dialog.findViewById(R.id.llbanner);
            dialogAdManager.showBannerAd(bannerLayout);
        }
        TextView cancelButton = dialog.findViewById(R.id.tvCancel);
        TextView discardButton = dialog.findViewById(R.id.tvDiscard);
        //Cancel click listener
        cancelButton.setOnClickListener(new DismissClickListener(dialog));
        //Discard click listener
        discardButton.setOnClickListener(new AdjustDiscardClickListener(this, dialog));
        // If show throws, the dialog is dismissed and the exception dropped.
        try {
            dialog.show();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    /**
     * Posts an AdjustPreviewRunnable holding this fragment to the UI thread; when the fragment is
     * detached getActivity() returns null and the resulting exception is only printed.
     */
    public final void postUiUpdate() {
        try {
            getActivity().runOnUiThread(new AdjustPreviewRunnable( this));
            return;
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public void hideAllIcons() {
        // Callers then make exactly one mode icon visible.
        this.darkIcon.setVisibility(View.GONE);
        this.contrastIcon.setVisibility(View.GONE);
        this.exposureIcon.setVisibility(View.GONE);
        this.highlightIcon.setVisibility(View.GONE);
        this.shadowIcon.setVisibility(View.GONE);
        this.sharpenIcon.setVisibility(View.GONE);
        this.temperatureIcon.setVisibility(View.GONE);
        this.temperatureInIcon.setVisibility(View.GONE);
    }

    /**
     * Runs pending finalizers, then asks the runtime for a collection twice; both are requests the
     * VM may ignore.
     */
    public final void collectGarbage() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Maps selectedMode to the slider label; modes 6 and 8 both show edittemperature, a value
     * outside 1 to 8 leaves the text as it was, exceptions are swallowed and OutOfMemoryError is
     * printed.
     */
    public final void updateTitle() {
        try {
            int i = this.selectedMode;
            if (i == 1) {
                this.sliderLabel.setText(getResources().getString(R.string.editexposure));
            } else if (i == 2) {
                this.sliderLabel.setText(getResources().getString(R.string.editcontrast));
            } else if (i == 3) {
                this.sliderLabel.setText(getResources().getString(R.string.editsharpen));
            } else if (i == 4) {
                this.sliderLabel.setText(getResources().getString(R.string.edithightlightsave));
            } else if (i == 5) {
                this.sliderLabel.setText(getResources().getString(R.string.editshadowsave));
            } else if (i == 6) {
                this.sliderLabel.setText(getResources().getString(R.string.edittemperature));
            } else if (i == 7) {
                this.sliderLabel.setText(getResources().getString(R.string.editdark));
            } else if (i == 8) {
                this.sliderLabel.setText(getResources().getString(R.string.edittemperature));
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError er) {
            er.printStackTrace();
        }
    }

    /**
     * Moves the slider and sets the label's margins: the left margin works out to 0 for any
     * progress, since the offset is multiplied by 0, and the top margin is 5 dp.
     */
    public final void setSliderPosition(int progress) {
        try {
            this.sliderBar.setProgress(progress);
            // The cast needs the label to sit in a RelativeLayout; if it fails the exception is
            // swallowed after setProgress has already run.
            RelativeLayout.LayoutParams seekBarParams = (RelativeLayout.LayoutParams) this.sliderLabel.getLayoutParams();
            seekBarParams.setMargins((int) (0.0f + ((((float) progress) - 6.0f) * 0.0f)), DpUtils.dpToPx(getActivity(), 5), 0, 0);
            this.sliderLabel.setLayoutParams(seekBarParams);
        } catch (Exception e) {
        }
    }

    /**
     * Only the EditorListener check guards the casts, so the host must implement
     * ImageDiscardListener too or the second cast throws ClassCastException; any other activity
     * gets UnsupportedOperationException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EditorListener) {
            this.eventListener = (EditorListener) activity;
            this.activityCallback = (ImageDiscardListener) activity;
            return;
        }
        throw new UnsupportedOperationException("Parent activity should implement MyFragment.EventListener");
    }

    /**
     * Dispatches by view id: back and Done leave the fragment, and each mode row requests an ad,
     * shows only its own icon, stores its mode number, moves the slider to its saved level and
     * updates the title.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ImageBack:
                // Same check and exit as handleBack, so the on-screen back button and the system
                // back behave alike.
                if (this.shadowLevel == 0 && this.sharpenLevel == 0 && this.temperatureLevel == 0 && this.temperatureInLevel == 0
                        && this.exposureLevel == 0 && this.darkLevel == 0 && this.contrastLevel == 0 && this.highlightLevel == 0) {
                    collectGarbage();
                    System.gc();
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    this.activityCallback.showLoading();
                    return;
                }
                showExitDialog();
                return;
            case R.id.ivDone:
                try {
                    this.mainImage.invalidate();
                    this.mainImage.getDrawingCache();
                    // A drawable that is not a BitmapDrawable throws ClassCastException and a
                    // missing one NullPointerException; both land in the catch, so nothing is sent
                    // and the fragment stays.
                    final Bitmap finalBitmap = ((BitmapDrawable) this.mainImage.getDrawable()).getBitmap();
                    // onClick already runs on the UI thread, so runOnUiThread runs this at once
                    // and the listener gets the bitmap before the back stack is popped.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalBitmap != null) {
                                AdjustFragment.this.eventListener.onBitmapReady(finalBitmap, false, false);
                            }
                        }
                    });
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    collectGarbage();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.llChangeContrast:
                try {
                    // Each mode case first requests an ad with the same intent, 50000 and true as
                    // onViewCreated; if that throws, the mode is not switched. Example:
                    // contrastLevel 4 moves the slider to 36.
                    this.adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class),50000,true);
                    hideAllIcons();
                    this.contrastIcon.setVisibility(View.VISIBLE);
                    this.selectedMode = 2;
                    setSliderPosition(this.contrastLevel * 9);
                    updateTitle();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.llChangeDark:
                try {
                    this.adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class),50000,true);
                    hideAllIcons();
                    this.darkIcon.setVisibility(View.VISIBLE);
                    this.selectedMode = 7;
                    setSliderPosition(this.darkLevel * 9);
                    updateTitle();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.llChangeExposure:
                try {
                    this.adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class),50000,true);
                    hideAllIcons();
                    this.exposureIcon.setVisibility(View.VISIBLE);
                    this.selectedMode = 1;
                    setSliderPosition(this.exposureLevel * 9);
                    updateTitle();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.llChangeHighlight:
                try {
                    this.adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class),50000,true);
                    hideAllIcons();
                    this.highlightIcon.setVisibility(View.VISIBLE);
                    this.selectedMode = 4;
                    setSliderPosition(this.highlightLevel * 9);
                    updateTitle();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.llChangeShadow:
                try {
                    this.adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class),50000,true);
                    hideAllIcons();
                    this.shadowIcon.setVisibility(View.VISIBLE);
                    this.selectedMode = 5;
                    setSliderPosition(this.shadowLevel * 9);
                    updateTitle();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.llChangeSharpen:
                try {
                    this.adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class),50000,true);
                    hideAllIcons();
                    this.sharpenIcon.setVisibility(View.VISIBLE);
                    this.selectedMode = 3;
                    setSliderPosition(this.sharpenLevel * 9);
                    updateTitle();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.llChangeTemperature:
                try {
                    this.adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class),50000,true);
                    hideAllIcons();
                    this.temperatureIcon.setVisibility(View.VISIBLE);
                    this.selectedMode = 6;
                    setSliderPosition(this.temperatureLevel * 9);
                    updateTitle();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.llChangeTemperaturein:
                try {
                    this.adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class),50000,true);
                    hideAllIcons();
                    this.temperatureInIcon.setVisibility(View.VISIBLE);
                    this.selectedMode = 8;
                    setSliderPosition(this.temperatureInLevel * 9);
                    updateTitle();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            // Any other id is ignored.
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adjust, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageEditActivity) getActivity()).backHandler = this;
        this.adManager = new AdManager(getActivity());
        this.adManager.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class),50000,true);
        ((TextView) view.findViewById(R.id.tvtital)).setSelected(true);
        ((TextView) view.findViewById(R.id.showbtn)).setSelected(true);
        this.progressAnimation = view.findViewById(R.id.progressBarr);
        // Kept local and separate from oldImage; it only gets the OldImageTouchListener set below.
        ImageView oldImg = view.findViewById(R.id.ivOldImage);
        this.oldImage = view.findViewById(R.id.ivOldImg);
        this.sliderBar = view.findViewById(R.id.sbSlider);
        this.sliderLabel = view.findViewById(R.id.tvSlider);
        // A failure here is swallowed, leaving the slider without its FilterSeekBarListener.
        try {
            this.sliderBar.bringToFront();
            this.sliderBar.setOnSeekBarChangeListener(new FilterSeekBarListener(this));
        } catch (Exception e) {
        }
        this.mainImage = view.findViewById(R.id.ivMainImage);
        this.gpuView = view.findViewById(R.id.gpuView);
        view.findViewById(R.id.llChangeDark).setOnClickListener(this);
        view.findViewById(R.id.llChangeExposure).setOnClickListener(this);
        view.findViewById(R.id.llChangeContrast).setOnClickListener(this);
        view.findViewById(R.id.llChangeSharpen).setOnClickListener(this);
        view.findViewById(R.id.llChangeTemperature).setOnClickListener(this);
        view.findViewById(R.id.llChangeTemperaturein).setOnClickListener(this);
        view.findViewById(R.id.llChangeHighlight).setOnClickListener(this);
        view.findViewById(R.id.llChangeShadow).setOnClickListener(this);
        this.contrastIcon = view.findViewById(R.id.ivChangeContrast);
        this.darkIcon = view.findViewById(R.id.ivChangeDark);
        this.exposureIcon = view.findViewById(R.id.ivChangeExposure);
        this.highlightIcon = view.findViewById(R.id.ivChangeHighlight);
        this.shadowIcon = view.findViewById(R.id.ivChangeShadow);
        this.sharpenIcon = view.findViewById(R.id.ivChangeSharpen);
        this.temperatureIcon = view.findViewById(R.id.ivChangeTemperature);
        this.temperatureInIcon = view.findViewById(R.id.ivChangeTemperaturein);
        ((TextView) view.findViewById(R.id.tvChangeContrast)).setSelected(true);
        ((TextView) view.findViewById(R.id.tvChangeDark)).setSelected(true);
        ((TextView) view.findViewById(R.id.tvChangeExposure)).setSelected(true);
        ((TextView) view.findViewById(R.id.tvChangeHighlight)).setSelected(true);
        ((TextView) view.findViewById(R.id.tvChangeShadow)).setSelected(true);
        ((TextView) view.findViewById(R.id.tvChangeSharpen)).setSelected(true);
        ((TextView) view.findViewById(R.id.tvChangeTemperature)).setSelected(true);
        ((TextView) view.findViewById(R.id.tvChangeTemperaturein)).setSelected(true);
        this.contrastDot = view.findViewById(R.id.ivContrastDOT);
        this.darkDot = view.findViewById(R.id.ivDarkDOT);
        this.exposureDot = view.findViewById(R.id.ivExposureDOT);
        this.highlightDot = view.findViewById(R.id.ivHighlightDOT);
        this.shadowDot = view.findViewById(R.id.ivShadowDOT);
        this.sharpenDot = view.findViewById(R.id.ivSharpenDOT);
        this.temperatureDot = view.findViewById(R.id.ivTemperatureDOT);
        this.temperatureInDot = view.findViewById(R.id.ivTemperatureDOTin);
        view.findViewById(R.id.ivDone).setOnClickListener(this);
        view.findViewById(R.id.ImageBack).setOnClickListener(this);
        oldImg.setOnTouchListener(new OldImageTouchListener( this));
        // Starts in exposure mode, matching the default selectedMode of 1.
        hideAllIcons();
        this.exposureIcon.setVisibility(View.VISIBLE);
        // The Handler is created on the main thread here, so the load also runs on the main
        // thread, 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The argument named URI holds a Bitmap Parcelable; a missing arguments bundle
                    // throws and is only printed.
                    final Bitmap image = AdjustFragment.this.getArguments().getParcelable("URI");
                    try {
                        AdjustFragment.this.getActivity().runOnUiThread(new ShowProgressRunnable( AdjustFragment.this));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (image != null) {
                        // Round trip through lossless PNG bytes; because the requested size equals
                        // the image's own size, for example 1200 x 900, neither side is above it
                        // and decodeSampledBitmap keeps sample size 1, giving a full-size copy.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] imageInByte = baos.toByteArray();
                        Bitmap pathBitmap = AdjustFragment.decodeSampledBitmap(imageInByte, image.getWidth(), image.getHeight());
                        // A failed decode and a missing argument end the same way: a toast and
                        // finishing the whole activity.
                        if (pathBitmap != null) {
                            AdjustFragment.this.mainImage.setImageBitmap(pathBitmap);
                            AdjustFragment.this.oldImage.setImageBitmap(pathBitmap);
                            AdjustFragment.this.currentBitmap = pathBitmap;
                            try {
                                AdjustFragment.this.getActivity().runOnUiThread(new HideProgressRunnable( AdjustFragment.this));
                                return;
                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                                return;
                            }
                        }
                        Toast.makeText(AdjustFragment.this.getActivity(), "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                        AdjustFragment.this.getActivity().finish();
                        return;
                    }
                    Toast.makeText(AdjustFragment.this.getActivity(), "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                    AdjustFragment.this.getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * Applies the first GPUImage in params in the background and shows the result in a
     * PreviewTarget's ImageView.
     */
    public static class FilterTask extends AsyncTask {
        public final ResultSink target;
        public final Bitmap source;

        public FilterTask(ResultSink target, Bitmap source) {
            this.target = target;
            this.source = source;
        }

        /**
         * params must have runtime type GPUImage[] and only element 0 is used; with no source the
         * GPUImage filters the image it already holds, with a source a failure falls back to the
         * unfiltered source, and null params return the source unchanged.
         */
        @Override
        public Object doInBackground(Object[] params) {
            GPUImage[] filters = (GPUImage[]) params;
            Bitmap filtered;
            if (filters != null) {
                if (this.source == null) {
                    filtered = filters[0].getBitmapWithFilterApplied();
                } else {
                    try {
                        filtered = filters[0].getBitmapWithFilterApplied(this.source);
                    } catch (Exception ex) {
                        filtered = this.source;
                    }
                }
            } else {
                filtered = this.source;
            }
            return filtered;
        }

        /**
         * Runs on the UI thread; target must be a PreviewTarget because that cast sits outside the
         * try.
         */
        @Override
        public void onPostExecute(Object result) {
            PreviewTarget target = (PreviewTarget) this.target;
            Bitmap bm = (Bitmap) result;
            try {
                target.imageView.setImageBitmap(bm);
            } catch (Exception er) {
                er.printStackTrace();
            }
        }
    }

    /**
     * Marker type with no members; FilterTask only works with the PreviewTarget implementation.
     */
    public interface ResultSink {
    }
}
