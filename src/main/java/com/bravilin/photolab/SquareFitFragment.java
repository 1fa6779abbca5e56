/*
 * A fragment that places the edited bitmap inside a resizable frame and lets the user choose the
 * frame's aspect ratio, a background colour and inner padding. Three buttons switch the bottom
 * area between the ratio list, the background list and the padding controls. Choosing a ratio
 * sizes the frame to fit both the screen width and the parent's height, and sets the flag that
 * makes back ask before discarding. On save, the frame is drawn into a new bitmap and FilterTask
 * runs it through a CGEImageHandler on a worker thread. The result goes to the host's
 * EditorListener and the whole back stack is popped. The host activity must be an
 * ImageEditActivity that implements EditorListener and ImageDiscardListener.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.photoeditor.R;

import org.wysaid.nativePort.CGEImageHandler;

public class SquareFitFragment extends Fragment implements RatioAdapter.Listener, ColorPickListener, BackgroundAdapter.Listener, ImageEditActivity.BackHandler {
    public TextView backgroundButton;
    public ImageView blurView;
    public TextView borderButton;
    public RecyclerView ratioList;
    public LinearLayout paddingLayout;
    public ImageView mainImage;
    public TextView imageRatio;
    public RelativeLayout mainParent;
    public RecyclerView backgroundList;
    public FrameLayout instagramWrapper;
    public LottieAnimationView progressBar;
    public EditorListener eventListener;
    public ImageDiscardListener discardListener;
    public RecyclerView filterListRTL;
    /**
     * Set once a ratio has been applied; from then on handleBack shows the discard dialog instead
     * of leaving at once.
     */
    public boolean sized = false;
    /**
     * The last chosen ratio, kept so the layout listener can refit the frame when the parent's
     * height changes.
     */
    public AspectRatio ratio;

    /**
     * Runs off the UI thread. The progress bar is shown before the work starts and hidden
     * afterwards, and the result is handed to the host.
     */
    public class FilterTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            // The argument arrives as the Bitmap[] built by the save button; its first element is
            // the drawn frame.
            Bitmap[] bitmaps = (Bitmap[]) params;
            Bitmap bitmap = bitmaps[0];
            GlContextHelper contextHelper = GlContextHelper.getInstance();
            // The GL context is held only while the handler exists; both are released before the
            // input bitmap is recycled.
            contextHelper.acquire();
            CGEImageHandler handler = new CGEImageHandler();
            handler.initWithBitmap(bitmap);
            handler.setFilterWithConfig("");
            handler.processFilters();
            bitmap = handler.getResultBitmap();
            handler.release();
            contextHelper.release();
            // The input is recycled and its slot cleared once the handler has produced a separate
            // result bitmap.
            bitmaps[0].recycle();
            bitmaps[0] = null;
            return bitmap;
        }

        @Override
        public void onPostExecute(Object result) {
            final Bitmap bitmap = (Bitmap) result;
            // Each activity access sits in its own try, so a detached fragment (getActivity
            // returning null) is logged and does not crash.
            try {
                SquareFitFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SquareFitFragment.this.progressBar.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                SquareFitFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SquareFitFragment.this.eventListener.onBitmapReady(bitmap, false, false);
                    }
                });
                // Pops every entry on the back stack, which also closes this fragment.
                SquareFitFragment.this.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            try {
                SquareFitFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SquareFitFragment.this.progressBar.setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * power-of-two inSampleSize.
     */
    public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            height /= 2;
            width /= 2;
            // Traced for 4000x3000 with a request of 1000x1000: halving gives 2000x1500, then
            // 2000/1 and 1500/1 both exceed the request, so the sample size becomes 2; 2000/2 is
            // not above 1000, so the loop stops.
            while (height / sampleSize > reqHeight && width / sampleSize > reqWidth) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Reads the parent's laid-out height; called before layout, that height is 0 and the frame
     * becomes 0x0. The ratio is kept, so the frame is refitted when a panel resizes the parent.
     */
    public void applyAspectRatio(AspectRatio ratio) {
        // Set before sizing, so the discard prompt applies even if the frame comes out 0x0 here.
        this.sized = true;
        this.ratio = ratio;
        int[] size = calculateSize(ratio, getActivity().getWindowManager().getDefaultDisplay(), this.mainParent.getHeight());
        this.instagramWrapper.setLayoutParams(new RelativeLayout.LayoutParams(size[0], size[1]));
    }

    // Fits the ratio into the screen width and the parent height.
    private int[] calculateSize(AspectRatio ratio, Display display, int height) {
        Point point = new Point();
        display.getSize(point);
        int size;
        // A portrait ratio is first fitted to the parent's height and falls back to the screen
        // width if that would be too wide. For example, if getRatio() gives 0.5, with a height of
        // 1600 and a screen 1080 wide, the size is 800, which is less than 1080, so the frame is
        // 800x1600.
        if (ratio.height > ratio.width) {
            size = (int) (ratio.getRatio() * height);
            if (size < point.x) {
                return new int[]{size, height};
            }
            return new int[]{point.x, (int) (point.x / ratio.getRatio())};
        }
        // Any other ratio is first fitted to the screen width and falls back to the parent's
        // height if that would be too tall.
        size = (int) (point.x / ratio.getRatio());
        if (size > height) {
            return new int[]{(int) (ratio.getRatio() * height), height};
        }
        return new int[]{point.x, size};
    }

    @Override
    public void onColorSelected(String color) {
        this.mainImage.setBackgroundColor(Color.parseColor(color));
        // The fully transparent colour drops the padding; any other colour adds 3dp of padding so
        // the colour shows as a border around the photo. A string Color.parseColor cannot read
        // throws IllegalArgumentException.
        if (!color.equals("#00000000")) {
            int padding = DpUtils.dpToPx(getContext(), 3);
            this.mainImage.setPadding(padding, padding, padding, padding);
        } else {
            this.mainImage.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void handleBack() {
        // Before any ratio is chosen there is nothing to lose, so back pops the stack at once and
        // asks the host to show loading.
        if (this.sized) {
            showDiscardDialog();
        } else {
            System.gc();
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            this.discardListener.showLoading();
        }
    }

    public void showDiscardDialog() {
        final Dialog dialog = new Dialog(getContext());
        // It has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so the dialog closes only through its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);
        ImageView image = dialog.findViewById(com.applovin.sdk.R.id.image);
        AdManager adManager = new AdManager(getActivity());
        // With a network, the banner takes the place of the static image; without one, the image
        // is shown.
        if (adManager.isNetworkAvailable()) {
            image.setVisibility(View.GONE);
            adManager.showBannerAd(dialog.findViewById(R.id.llbanner));
        } else {
            image.setVisibility(View.VISIBLE);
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
                dialog.dismiss();
                System.gc();
                SquareFitFragment.this.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                SquareFitFragment.this.discardListener.showLoading();
            }
        });
        // If show throws, the dialog is dismissed rather than letting the exception propagate.
        try {
            dialog.show();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only EditorListener is checked; the second cast throws ClassCastException if the host
        // does not also implement ImageDiscardListener.
        if (activity instanceof EditorListener) {
            this.eventListener = (EditorListener) activity;
            this.discardListener = (ImageDiscardListener) activity;
            return;
        }
        throw new UnsupportedOperationException("Parent activity should implement MyFragment.EventListener");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_fitinsta, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ImageEditActivity) getActivity()).backHandler = this;
        new AdManager(getActivity()).showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);
        this.progressBar = view.findViewById(R.id.progressBarr);
        RatioAdapter ratioAdapter = new RatioAdapter();
        ratioAdapter.listener = this;
        this.ratioList = view.findViewById(R.id.fixed_ratio_list);
        // Horizontal, as for the other two lists.
        this.ratioList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.ratioList.setAdapter(ratioAdapter);
        this.backgroundList = view.findViewById(R.id.rv_background);
        this.backgroundList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.backgroundList.setAdapter(new BackgroundAdapter(this));
        this.backgroundList.setVisibility(View.GONE);
        this.imageRatio = view.findViewById(R.id.ratio);
        this.filterListRTL = view.findViewById(R.id.rv_colors);
        // The three tab buttons each show one bottom panel and hide the other two. paddingLayout
        // is assigned further down, but it is set before any click can happen.
        this.imageRatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SquareFitFragment.this.ratioList.setVisibility(View.VISIBLE);
                SquareFitFragment.this.backgroundList.setVisibility(View.GONE);
                SquareFitFragment.this.paddingLayout.setVisibility(View.GONE);
            }
        });
        this.backgroundButton = view.findViewById(R.id.background);
        this.backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SquareFitFragment.this.ratioList.setVisibility(View.GONE);
                SquareFitFragment.this.backgroundList.setVisibility(View.VISIBLE);
                SquareFitFragment.this.paddingLayout.setVisibility(View.GONE);
            }
        });
        this.paddingLayout = view.findViewById(R.id.instagramPadding);
        this.paddingLayout.setVisibility(View.GONE);
        this.borderButton = view.findViewById(R.id.border);
        this.borderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SquareFitFragment.this.ratioList.setVisibility(View.GONE);
                SquareFitFragment.this.backgroundList.setVisibility(View.GONE);
                SquareFitFragment.this.paddingLayout.setVisibility(View.VISIBLE);
            }
        });
        this.filterListRTL.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.filterListRTL.setHasFixedSize(true);
        this.filterListRTL.setAdapter(new ColorPickerAdapter(getContext(), this, true));
        ((SeekBar) view.findViewById(R.id.paddingInsta)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SquareFitFragment.this.mainImage.setPadding(progress, progress, progress, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.mainImage = view.findViewById(R.id.instagramPhoto);
        this.mainImage.setAdjustViewBounds(true);
        // The "URI" argument is read as a Parcelable and cast to a Bitmap, so the caller must pass
        // a Bitmap under that key.
        this.mainImage.setImageBitmap((Bitmap) getArguments().getParcelable("URI"));
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        this.mainParent = view.findViewById(R.id.main_rel_parent);
        this.blurView = view.findViewById(R.id.blurView);
        this.instagramWrapper = view.findViewById(R.id.wrapInstagram);
        // Until a ratio is chosen, the frame is a square as wide as the screen.
        this.instagramWrapper.setLayoutParams(new RelativeLayout.LayoutParams(point.x, point.x));
        this.mainParent.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Refits only when a ratio exists and the parent's height has changed. The post defers
            // the refit past the current layout pass, so getHeight returns the new value.
            if (this.ratio != null && b - t != ob - ot) v.post(() -> applyAspectRatio(this.ratio));
        });
        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture uses the frame's current laid-out size; Bitmap.createBitmap throws
                // IllegalArgumentException if either side is 0.
                Bitmap bitmap = Bitmap.createBitmap(SquareFitFragment.this.instagramWrapper.getWidth(), SquareFitFragment.this.instagramWrapper.getHeight(), Bitmap.Config.ARGB_8888);
                SquareFitFragment.this.instagramWrapper.draw(new Canvas(bitmap));
                new FilterTask().execute(new Bitmap[]{bitmap});
            }
        });
        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SquareFitFragment.this.handleBack();
            }
        });
        // After 100 ms, the blur view is given the same drawable as the main image.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SquareFitFragment.this.blurView.setImageDrawable(SquareFitFragment.this.mainImage.getDrawable());
            }
        }, 100L);
    }
}
