/*
 * Lets the user crop an image passed in the fragment arguments, then trims fully transparent edges
 * and hands the result to the host activity. onViewCreated registers the fragment as the
 * activity's back handler, wires the ratio buttons to CropView crop modes and, 100 ms later, loads
 * the argument bitmap into the CropView through decodeSampledBitmap. Pressing done stores the crop
 * in the static croppedBitmap and starts TrimTransparentTask, which trims it, stores it, delivers
 * it to EditorListener and pops the back stack. Back presses and the back button share one path: a
 * discard dialog once the ratio icons have been reset, otherwise a direct pop followed by
 * ImageDiscardListener.showLoading.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.uiview.crop.CropView;

import java.io.ByteArrayOutputStream;

public class CropFragment extends Fragment implements View.OnClickListener, ImageEditActivity.BackHandler{

    public CropView cropImageView;
    /**
     * Static and shared with TrimTransparentTask, which reads it on a background thread; each done
     * press with a non-null crop overwrites it.
     */
    public static Bitmap croppedBitmap;
    public ImageView doneBtn,backBtn;
    public LinearLayout ratio1x1Layout, ratio3x4Layout, ratio4x3Layout, ratio9x16Layout, ratio16x9Layout,freeLayout;
    public ImageView freeImgView, img1x1View, img3x4View, img4x3View, img9x16View, img16x9View;
    public EditorListener eventListener;
    public RelativeLayout simpleCropLayout;
    /**
     * Set true in the constructor and not changed in this class; when false, a done press only
     * locks the done button.
     */
    public Boolean canSave;
    public AdManager adManager;
    public ImageDiscardListener callback;
    /**
     * Becomes true in hideAllRatioIcons, which onViewCreated calls, and nothing here sets it back,
     * so after the view exists every back press opens the discard dialog.
     */
    public boolean isIconVisible=false;
    /**
     * Spinner shown while the image loads and while the crop is being trimmed.
     */
    public LottieAnimationView progressView;

    public CropFragment() {
        canSave = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_crop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageEditActivity)getActivity()).backHandler=this;
        adManager = new AdManager(getActivity());
        // The same AdManager call repeats on every ratio button tap.
        adManager.showAdWithCounter(new Intent(getContext(),ImageEditActivity.class),50000,true);

        TextView tvtital=view.findViewById(R.id.tvtital);
        // Selecting the TextViews lets a marquee ellipsize in the layout scroll the text.
        tvtital.setSelected(true);
        TextView tvFree=view.findViewById(R.id.tvFree);
        tvFree.setSelected(true);

        cropImageView = view.findViewById(R.id.cropImageView);

        cropImageView.setCropMode(CropView.CropMode.FREE);

        doneBtn = view.findViewById(R.id.ivDone);
        doneBtn.setOnClickListener(this);
        backBtn = view.findViewById(R.id.ImageBack);
        backBtn.setOnClickListener(this);

        simpleCropLayout = view.findViewById(R.id.rlSimpleCrop);

        freeImgView = view.findViewById(R.id.ivFree);
        img1x1View = view.findViewById(R.id.iv1_1);
        img3x4View = view.findViewById(R.id.iv3_4);
        img4x3View = view.findViewById(R.id.iv4_3);
        img9x16View = view.findViewById(R.id.iv9_16);
        img16x9View = view.findViewById(R.id.iv16_9);

        ratio1x1Layout = view.findViewById(R.id.ll1_1);
        ratio1x1Layout.setOnClickListener(this);
        ratio3x4Layout = view.findViewById(R.id.ll3_4);
        ratio3x4Layout.setOnClickListener(this);
        ratio4x3Layout = view.findViewById(R.id.ll4_3);
        ratio4x3Layout.setOnClickListener(this);
        ratio9x16Layout = view.findViewById(R.id.ll9_16);
        ratio9x16Layout.setOnClickListener(this);
        ratio16x9Layout = view.findViewById(R.id.ll16_9);
        ratio16x9Layout.setOnClickListener(this);

        freeLayout = view.findViewById(R.id.llFree);
        freeLayout.setOnClickListener(this);

        progressView = view.findViewById(R.id.progressBar);

        // Starts in free mode with only the free icon shown; hideAllRatioIcons also arms the
        // discard dialog.
        cropImageView.setCropMode(CropView.CropMode.FREE);
        hideAllRatioIcons();
        freeImgView.setVisibility(View.VISIBLE);

        // The Handler is created on the main thread, so the runnable runs on the UI thread and
        // each runOnUiThread call inside it executes at once.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The argument is read as a Bitmap under the key "URI"; a missing key gives
                    // null and the toast-and-finish branch, while missing arguments throw and are
                    // caught by the outer catch.
                    Bitmap bitmap = getArguments().getParcelable("URI");

                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    progressView.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (bitmap != null) {

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG ignores the quality value; the byte round trip only produces data
                        // for decodeSampledBitmap to decode a fresh bitmap from.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bitmapdata = baos.toByteArray();

                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        progressView.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The requested size is the bitmap's own size, so the decoded height and
                        // width never exceed it and inSampleSize stays 1: the result is a
                        // full-size copy, and null only when memory runs out.
                        Bitmap decodedBitmap = decodeSampledBitmap(bitmapdata, bitmap.getWidth(), bitmap.getHeight());
                        if (decodedBitmap != null) {
                            cropImageView.setImageBitmap(decodedBitmap);
                        } else {
                            // A null decode ends the whole activity, not just this fragment.
                            Toast.makeText(getActivity(), "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },100);


    }

    /**
     * Decodes data in two passes: the first reads only the dimensions, then inSampleSize doubles
     * while both halved sides, divided by it, still exceed the request. For a 4000x3000 image with
     * a 1000x750 request, halves are 2000 and 1500; at 1, 1500 > 750 and 2000 > 1000, so it
     * becomes 2; at 2, 750 > 750 fails and the loop stops, giving about 2000x1500. Only
     * OutOfMemoryError is turned into null; null data throws.
     */
    public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // In this pass decodeByteArray returns no bitmap but fills outWidth and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            final int height = options.outHeight;
            final int width = options.outWidth;

            int inSampleSize = 1;
            if (height > reqHeight || width > reqWidth) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            }

            options.inSampleSize = inSampleSize;

            // The second pass decodes pixels at the chosen sample size.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches done, back and the six ratio buttons by view id.
        switch (view.getId()) {
            case R.id.ivDone:
                try {
                    // The done button is locked first so further taps cannot start a second task;
                    // only the null-crop branch unlocks it again.
                    doneBtn.setClickable(false);
                    try {
                        if (canSave) {
                            // Back and ratio controls stay locked until onPostExecute re-enables
                            // them.
                            setCropClickable(false);
                            // The task reads this static field, so it must be set before the task
                            // starts.
                            croppedBitmap = cropImageView.getCroppedBitmap();
                            if (croppedBitmap != null) {
                                try {
                                    // Already on the UI thread, so this runs at once.
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                progressView.setVisibility(View.VISIBLE);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // AsyncTask.execute has to be called on the UI thread, which
                                    // onClick runs on.
                                    new TrimTransparentTask().execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Nothing to crop yet: the controls are unlocked again.
                                setCropClickable(true);
                                doneBtn.setClickable(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs right after the task is launched, whether or not a crop was made.
                    collectGarbage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ImageBack:
                // Same logic as handleBack, used for the on-screen back button.
                if (isIconVisible)
                {
                    showDiscardDialog();
                }
                else
                {
                    collectGarbage();
                    System.gc();
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the fragment
                    // back stack.
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    callback.showLoading();
                }

                break;

            // Each ratio case follows the same steps: the ad call, reset all icons, show its own
            // icon, set the CropView mode and show the crop layout.
            case R.id.llFree:
                adManager.showAdWithCounter(new Intent(getContext(),ImageEditActivity.class),50000,true);

                hideAllRatioIcons();
                freeImgView.setVisibility(View.VISIBLE);
                cropImageView.setCropMode(CropView.CropMode.FREE);
                simpleCropLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll1_1:
                adManager.showAdWithCounter(new Intent(getContext(),ImageEditActivity.class),50000,true);

                hideAllRatioIcons();
                img1x1View.setVisibility(View.VISIBLE);
                cropImageView.setCropMode(CropView.CropMode.SQUARE);
                simpleCropLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll3_4:
                adManager.showAdWithCounter(new Intent(getContext(),ImageEditActivity.class),50000,true);

                hideAllRatioIcons();
                img3x4View.setVisibility(View.VISIBLE);
                cropImageView.setCropMode(CropView.CropMode.RATIO_3_4);
                simpleCropLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll4_3:
                adManager.showAdWithCounter(new Intent(getContext(),ImageEditActivity.class),50000,true);

                hideAllRatioIcons();

                img4x3View.setVisibility(View.VISIBLE);
                cropImageView.setCropMode(CropView.CropMode.RATIO_4_3);
                simpleCropLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.ll9_16:
                adManager.showAdWithCounter(new Intent(getContext(),ImageEditActivity.class),50000,true);

                hideAllRatioIcons();
                img9x16View.setVisibility(View.VISIBLE);
                cropImageView.setCropMode(CropView.CropMode.RATIO_9_16);
                simpleCropLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll16_9:
                adManager.showAdWithCounter(new Intent(getContext(),ImageEditActivity.class),50000,true);

                hideAllRatioIcons();

                img16x9View.setVisibility(View.VISIBLE);
                cropImageView.setCropMode(CropView.CropMode.RATIO_16_9);
                simpleCropLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The done button is left out; onClick locks and unlocks it separately.
     */
    public final void setCropClickable(boolean clickable) {
        backBtn.setClickable(clickable);
        freeLayout.setClickable(clickable);
        ratio1x1Layout.setClickable(clickable);
        ratio3x4Layout.setClickable(clickable);
        ratio4x3Layout.setClickable(clickable);
        ratio9x16Layout.setClickable(clickable);
        ratio16x9Layout.setClickable(clickable);
    }

    /**
     * Besides hiding the icons it sets isIconVisible, so any call arms the discard dialog for back
     * presses.
     */
    public final void hideAllRatioIcons(){
        isIconVisible = true;
        freeImgView.setVisibility(View.GONE);
        img1x1View.setVisibility(View.GONE);
        img3x4View.setVisibility(View.GONE);
        img4x3View.setVisibility(View.GONE);
        img9x16View.setVisibility(View.GONE);
        img16x9View.setVisibility(View.GONE);
    }

    /**
     * Crops croppedBitmap to the bounding box of pixels with non-zero alpha. The result is stored
     * with BitmapUtils.storeBitmap and passed to eventListener.
     */
    public class TrimTransparentTask extends AsyncTask<Void, Integer, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap saveBitmap = null;
            // The static field is read once, so the scan works on one bitmap even if croppedBitmap
            // is replaced meanwhile; a null crop throws below and returns null.
            Bitmap source = croppedBitmap;
            try {
                // The bounds start inverted so the first visible pixel sets all four. If no pixel
                // is visible they stay inverted, and the crop is passed on untrimmed.
                int left = source.getWidth();
                int top = source.getHeight();
                int right = -1;
                int bottom = -1;
                // find the bounds of all pixels that are not fully transparent
                for (int y = 0; y < source.getHeight(); y++) {
                    for (int x = 0; x < source.getWidth(); x++) {
                        // getPixel returns ARGB, and shifting by 24 then masking keeps the alpha:
                        // 0x80FF0000 gives 0x80 (128) and counts as visible, 0x00FFFFFF gives 0
                        // and is skipped.
                        if ((source.getPixel(x, y) >> 24 & 0xff) > 0) {
                            if (x < left) {
                                left = x;
                            }
                            if (x > right) {
                                right = x;
                            }
                            if (y < top) {
                                top = y;
                            }
                            if (y > bottom) {
                                bottom = y;
                            }
                        }
                    }
                }
                if (right >= left && bottom >= top) {
                    // The bounds are inclusive, hence the +1: visible pixels only in columns 10 to
                    // 19 and rows 5 to 8 give a 10x4 bitmap starting at (10, 5).
                    saveBitmap = Bitmap.createBitmap(source, left, top, right - left + 1, bottom - top + 1);
                } else {
                    saveBitmap = source;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // On failure the untrimmed source is returned and is not stored.
                return source;
            }
            // A storage failure is only logged; the trimmed bitmap is still delivered.
            try {
                // Runs on the background thread.
                BitmapUtils.storeBitmap(getActivity(), saveBitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return saveBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread; a null result throws in the log call and is caught, which
            // skips delivery, the pop and re-enabling the controls.
            try {
                Log.d("TAG", "width: " + result.getWidth() + "height: " + result.getHeight());
                eventListener.onBitmapReady(result, false, false);
                // Popping after delivery removes this fragment together with every other back
                // stack entry.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                setCropClickable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Kept in its own try so the spinner hides even when delivery failed.
            try {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                progressView.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Requests finalization and collection; the runtime treats these as hints and may reclaim
     * nothing.
     */
    public final void collectGarbage() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * The host must implement EditorListener or attaching throws. The ImageDiscardListener
     * cast throws ClassCastException if the host lacks it.
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        if (activity instanceof EditorListener) {
            eventListener = (EditorListener) activity;
        } else {
            throw new UnsupportedOperationException("Parent activity should implement " +
                    "MyFragment.EventListener");

        }
        callback = (ImageDiscardListener) activity;
    }
    @Override
    public void handleBack() {
        if (isIconVisible)
        {
            showDiscardDialog();
        }
        else
        {
            collectGarbage();
            System.gc();
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            callback.showLoading();
        }
    }

    /**
     * Shows a custom discard dialog: Cancel just closes it, Discard closes it, pops the whole back
     * stack and calls showLoading.
     */
    public void showDiscardDialog()
    {
        final Dialog dialog = new Dialog(getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so back presses and outside taps do not close it; only its two buttons
        // do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);

        View placeholder = dialog.findViewById(R.id.image);
        AdManager adManager = new AdManager(getActivity());
        // With a network a native ad fills the banner area; without one the placeholder image
        // shows instead.
        if(adManager.isNetworkAvailable()){
            placeholder.setVisibility(View.GONE);
            adManager.showNativeAd((LinearLayout) dialog.findViewById(R.id.llbanner));
        }
        else {
            placeholder.setVisibility(View.VISIBLE);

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
                // The dialog is dismissed before the pop so it does not outlive the fragment's
                // removal.
                dialog.dismiss();
                try{
                    collectGarbage();
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    callback.showLoading();

                }catch (Exception e)
                {
                    e.printStackTrace();
                }



            }
        });

        // If showing fails the exception is dropped and the dialog is dismissed.
        try{
            dialog.show();
        }catch (Exception e){
            dialog.dismiss();
        }
    }
}
