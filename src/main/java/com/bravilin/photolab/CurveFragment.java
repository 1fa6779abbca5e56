/*
 * Hosts a tone-curve editor for a bitmap passed in the fragment arguments under "URI". Once the
 * view is created, it connects the channel buttons, done, back and show/hide controls. A task
 * posted 100 ms later re-encodes the bitmap as PNG, decodes it through decodeScaled, and shows it
 * both unfiltered and with the curves applied. Each curve edit from ToneCurveView applies every
 * control point to the unfiltered sourceBitmap again and refreshes the preview. Back opens a
 * discard dialog when canExit is set; otherwise it clears the whole back stack and tells the host
 * activity to show loading.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.imageeffect.colortone.ToneCurveView;
import com.bravilin.photolab.photoeditor.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class CurveFragment extends Fragment implements ImageEditActivity.BackHandler {

    /**
     * Both are taken from the host activity in onAttach; navigator receives showLoading after the
     * back stack is popped.
     */
    public EditorListener eventListener;
    public ImageDiscardListener navigator;
    public AdManager adHelper;
    /**
     * When true, back opens the discard dialog instead of leaving at once; it starts false.
     */
    public boolean canExit = false;
    /**
     * The unfiltered working image; edits always filter this copy and never the last preview, so
     * effects do not add up across edits.
     */
    public Bitmap sourceBitmap;

    public ImageView rgbIcon;
    public ImageView redIcon;
    public ImageView greenIcon;
    public ImageView blueIcon;
    public ToneCurveView curveView;
    public ImageButton rgbButton;
    public ImageButton redButton;
    public ImageButton greenButton;
    public ImageButton blueButton;
    public ImageView previewImage;
    public ImageView originalImage;
    public ImageView originalPreview;
    public ImageView doneButton;
    public ImageView backButton;
    public ImageView showIcon;
    public ImageView hideIcon;
    public LottieAnimationView progressView;
    /**
     * Holds the latest curve reported for index 3.
     */
    public CurveState curveState = new CurveState();
    public ToneCurveView.Listener curveListener = new ToneCurveView.Listener() {


        @Override
        public void onCurveChanged(float[] curve, int index) {

            // Index 3 is the curve selected at start-up with setCurrentCurve(3) together with the
            // RGB button, so only that curve is copied into curveState.
            if (index == 3) {
                curveState.curve = curve;
            }
            // Refreshes the edited curve, then filters the unfiltered source with the control
            // points of every channel, so the preview always shows all curves together.
            curveView.curves[index].refresh();
            curveView.getCurve();
            previewImage.setImageBitmap(CurveFilterHelper.applyCurves(sourceBitmap, (ArrayList) curveView.getControlPointsSerializable()));
        }
    };

    static {
        // Loads the native image-processing library when the class is first initialised, before
        // any fragment instance runs.
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tonecurve, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageEditActivity) getActivity()).backHandler = this;
        adHelper = new AdManager(getActivity());
        adHelper.showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);
        CurveFilterHelper curveFilterHelper = new CurveFilterHelper(getContext());
        ((TextView) view.findViewById(R.id.tvtital)).setSelected(true);
        ((TextView) view.findViewById(R.id.showbtn)).setSelected(true);
        ((TextView) view.findViewById(R.id.tvblue)).setSelected(true);
        ((TextView) view.findViewById(R.id.tvgreen)).setSelected(true);
        ((TextView) view.findViewById(R.id.tvred)).setSelected(true);
        ((TextView) view.findViewById(R.id.tvrgb)).setSelected(true);
        progressView = view.findViewById(R.id.progressBarr);
        originalImage = view.findViewById(R.id.ivOldImg);
        originalPreview = view.findViewById(R.id.ivOldImage);
        rgbIcon = view.findViewById(R.id.ivrgb);
        redIcon = view.findViewById(R.id.ivred);
        greenIcon = view.findViewById(R.id.ivgreen);
        blueIcon = view.findViewById(R.id.ivblue);
        showIcon = view.findViewById(R.id.ivShow);
        hideIcon = view.findViewById(R.id.ivHide);
        doneButton = view.findViewById(R.id.ivDone);
        doneButton.setOnClickListener(new CurveDoneClickListener(this));
        backButton = view.findViewById(R.id.ImageBack);
        backButton.setOnClickListener(new CurveBackClickListener(this));
        previewImage = view.findViewById(R.id.iconPreview);
        curveView = view.findViewById(R.id.toneCurveView);
        redButton = getView().findViewById(R.id.adjustRed);
        greenButton = getView().findViewById(R.id.adjustGreen);
        blueButton = getView().findViewById(R.id.adjustBlue);
        rgbButton = getView().findViewById(R.id.adjustRGB);
        rgbButton.setOnClickListener(new RgbClickListener(this));
        redButton.setOnClickListener(new RedClickListener(this));
        greenButton.setOnClickListener(new GreenClickListener(this));
        blueButton.setOnClickListener(new BlueClickListener(this));
        Resources resources = getResources();
        Drawable endpointHandle = resources.getDrawable(R.drawable.circle_original);
        Drawable interiorHandle = resources.getDrawable(R.drawable.circle_add);
        // These are static fields, so every CurveData in the process shares these handle drawables
        // and the point size of 20.
        CurveData.handleEndpoint = endpointHandle;
        CurveData.handleInterior = interiorHandle;
        CurveData.pointSize = 20;
        curveView.setListener(curveListener);
        // Starts on curve 3 with the RGB button selected, which matches the index the listener
        // copies into curveState.
        curveView.setCurrentCurve(3);
        rgbButton.setSelected(true);
        showIcon.setOnClickListener(new ShowClickListener(this));
        hideIcon.setOnClickListener(new HideClickListener(this));
        originalPreview.setOnTouchListener(new OriginalTouchListener(this));
        // Handler() with no argument binds to the looper of the calling thread, which here is the
        // UI thread, so the task runs on the UI thread 100 ms later and runOnUiThread inside it
        // runs its runnable immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    // If the arguments bundle is missing, this throws, and the outer catch only
                    // logs the error.
                    Bitmap bitmap = CurveFragment.this.getArguments().getParcelable("URI");
                    try {
                        CurveFragment.this.getActivity().runOnUiThread(new CurveProgressRunnable(CurveFragment.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        // The lossless PNG round trip gives decodeScaled bytes to read. Because
                        // the requested size is the bitmap's own, a 4000x3000 image finds its
                        // bounds already equal to 4000x3000 and keeps inSampleSize at 1.
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();

                        Bitmap scaledBitmap = CurveFragment.decodeScaled(byteArray, bitmap.getWidth(), bitmap.getHeight());
                        // A null result means decoding failed, including the out-of-memory case
                        // caught in decodeScaled; the user is told and the activity closes.
                        if (scaledBitmap != null) {
                            // The preview gets the curves at their current points, while
                            // originalImage keeps the unfiltered copy for comparison.
                            previewImage.setImageBitmap(CurveFilterHelper.applyCurves(scaledBitmap, (ArrayList) curveView.getControlPointsSerializable()));
                            sourceBitmap = scaledBitmap;
                            originalImage.setImageBitmap(scaledBitmap);
                            try {
                                CurveFragment.this.getActivity().runOnUiThread(new PreviewReadyRunnable(CurveFragment.this));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else {
                            Toast.makeText(CurveFragment.this.getActivity(), "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                            CurveFragment.this.getActivity().finish();
                        }
                    } else {
                        // A missing bitmap in the arguments gets the same message and also closes
                        // the activity.
                        Toast.makeText(CurveFragment.this.getActivity(), "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                        CurveFragment.this.getActivity().finish();
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }, 100L);
    }

    /**
     * Chooses a power-of-two sample size: a bounds-only pass reads the encoded size, then
     * inSampleSize doubles while both half dimensions divided by it still exceed the requested
     * size. Example: 4000x3000 data for a 1000x750 request gives halves of 2000x1500; at 1 both
     * exceed, so the size becomes 2; at 2, 2000/2 = 1000 does not exceed 1000, so the loop stops
     * and the decode is 2000x1500.
     */
    public static Bitmap decodeScaled(byte[] imageData, int bitmapWidth, int bitmapHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int inSampleSize = 1;
            // This pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
            int height = options.outHeight;
            int width = options.outWidth;
            if (height > bitmapHeight || width > bitmapWidth) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                while (halfHeight / inSampleSize > bitmapHeight && halfWidth / inSampleSize > bitmapWidth) {
                    inSampleSize *= 2;
                }
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Asks the runtime to run pending finalizers and collect garbage; these calls are hints that
     * the VM may ignore.
     */
    public static void forceGc(CurveFragment fragment) {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void handleBack() {
        if (canExit) {
            showDiscardDialog();
            return;
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        System.gc();
        // With a null name, the whole back stack is popped.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        navigator.showLoading();
    }

    public void showDiscardDialog() {
        // Builds an untitled dialog with a transparent background from customdialog. With a
        // network connection the placeholder image is hidden and a native ad fills llbanner;
        // without one the placeholder stays visible.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so back and outside taps do not close it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);
        ImageView adImage = dialog.findViewById(com.applovin.sdk.R.id.image);
        AdManager adManager = new AdManager(getActivity());
        if (adManager.isNetworkAvailable()) {
            adImage.setVisibility(View.GONE);
            adManager.showNativeAd((LinearLayout) dialog.findViewById(R.id.llbanner));
        } else {
            adImage.setVisibility(View.VISIBLE);
        }
        TextView cancelButton = dialog.findViewById(R.id.tvCancel);
        TextView discardButton = dialog.findViewById(R.id.tvDiscard);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discard repeats the path handleBack takes when no confirmation is needed:
                // collect, pop every back-stack entry, then show loading. Failures are only
                // logged.
                dialog.dismiss();
                try {
                    CurveFragment.forceGc(CurveFragment.this);
                    CurveFragment.this.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    CurveFragment.this.navigator.showLoading();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        // show() can throw when the activity window is no longer valid; in that case the dialog is
        // dismissed instead of crashing.
        try {
            dialog.show();
        } catch (Exception e2) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EditorListener) {
            eventListener = (EditorListener) activity;
            navigator = (ImageDiscardListener) activity;
            return;
        }
        throw new UnsupportedOperationException("Parent activity should implement MyFragment.EventListener");
    }
}
