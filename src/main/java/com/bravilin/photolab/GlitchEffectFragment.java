package com.bravilin.photolab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.imageeffect.threedimageeffect.Imagecurveview;
import com.bravilin.photolab.photoeditor.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Fragment that previews channel-shift and glitch effects over a bitmap passed in its arguments
 * under the key "URI". The host activity must implement both EventListener and
 * ImageDiscardListener.
 */
public class GlitchEffectFragment extends Fragment implements ImageEditActivity.BackHandler {
    public ImageView backButton;
    public ImageView doneButton;
    public LinearLayout seekbarLayout;
    public ImageView originalImageView,oldImageView;
    public LottieAnimationView progressView;
    public GlitchFilterAdapter filterAdapter;
    public SeekBar seekYBar, intenseSeekBar;
    public RecyclerView filterList;
    public ArrayList<FilterItem2> filterItems;
    public EditorListener eventListener;
    public ImageDiscardListener discardListener;
    public FilterManager filterState;
    public ImageView previewImage;
    public Bitmap sourceBitmap;
    public GlitchSettings glitchSettings;
    public GlitchRenderer glitchRenderer;
    public String selectedFilter = "NONE";

    /**
     * Moves both seek bars to the stored values for the named filter, scaled by 10 (2.5f becomes
     * progress 25). The RGB, GB, RB and RG filters share seekY/intense, while GLITCH uses its own
     * glitchSeekY/glitchIntense. Any other name, or null, leaves the bars untouched.
     */
    public static void syncSeekBars(GlitchEffectFragment fragment, String str) {
        // Matching is case-insensitive, so "rgb" and "RGB" are treated alike.
        if (str == null || !("RGB".equalsIgnoreCase(str) || "GB".equalsIgnoreCase(str) || "RB".equalsIgnoreCase(str) || "RG".equalsIgnoreCase(str))) {
            if (str != null && "GLITCH".equalsIgnoreCase(str)) {
                fragment.seekYBar.setProgress((int) (fragment.glitchSettings.scaleX * 10.0f));
                fragment.intenseSeekBar.setProgress((int) (fragment.glitchSettings.scaleY * 10.0f));
                return;
            }
            return;
        }
        fragment.seekYBar.setProgress((int) (fragment.glitchSettings.first * 10.0f));
        fragment.intenseSeekBar.setProgress((int) (fragment.glitchSettings.second * 10.0f));
    }
    public class GlitchFilterAdapter extends RecyclerView.Adapter<GlitchFilterAdapter.FilterViewHolder> {
        public RelativeLayout selectedItemLayout;
        // No item is selected at first
        public int selectedIndex = 200000;
        public int[] thumbnailResIds;
        public ArrayList<FilterItem2> items;

        @SuppressLint("WrongConstant")
        public void onBindViewHolder(FilterViewHolder filterViewHolder, int position) {
            // The position indexes both items and thumbnailResIds, so the two must stay the same
            // length and order.
            FilterItem2 filterItem = this.items.get(position);
            filterViewHolder.nameLabel.setText(filterItem.name);
            // Exactly one row shows as selected, and only when selectedIndex equals its position.
            if (this.selectedIndex==position){
                filterViewHolder.selectionLayout.setSelected(true);
            }else {
                filterViewHolder.selectionLayout.setSelected(false);
            }
            filterViewHolder.thumbnailView.setImageResource(this.thumbnailResIds[position]);

            // A new listener is attached on every bind so it captures this row's item, holder and
            // position.
            filterViewHolder.thumbnailView.setOnClickListener(new FilterClickListener(this, filterItem, filterViewHolder, position));

        }

        public int getItemCount() {
            return this.items.size();
        }

        public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FilterViewHolder(StringUtils.inflate(viewGroup, R.layout.filter_circle, viewGroup, false));
        }

        public GlitchFilterAdapter(ArrayList<FilterItem2> arrayList, String category) {
            // Six thumbnails in the same order as the six FilterItem2 entries built in
            // onViewCreated. RG and GB share a drawable. A list longer than this array throws when
            // binding the extra rows.
            this.thumbnailResIds = new int[]{R.drawable.ic_orgthumb, R.drawable.ic_rgthumb, R.drawable.ic_rgthumb, R.drawable.ic_gbthumb, R.drawable.ic_rbthumb, R.drawable.ic_glithumb};
            this.items = arrayList;
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameLabel;
            public final Imagecurveview thumbnailView;
            public RelativeLayout selectionLayout;

            public FilterViewHolder(View view) {
                super(view);
                selectionLayout = (RelativeLayout) view.findViewById(R.id.selectionrelative);
                this.nameLabel = (TextView) view.findViewById(R.id.filter_name);
                this.thumbnailView = (Imagecurveview) view.findViewById(R.id.filter_type);
            }
        }
    }

    /**
     * Only the EventListener check is made. An activity that implements it but not
     * ImageDiscardListener fails with a ClassCastException on the second cast.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EditorListener) {
            this.eventListener = (EditorListener) activity;
            this.discardListener = (ImageDiscardListener) activity;
            return;
        }
        throw new UnsupportedOperationException("Parent activity should implement MyFragment.EventListener");
    }

    @Override
    public void handleBack() {
        if (this.discardDialogEnabled) {
            showDiscardDialog();
            return;
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        System.gc();
        getFragmentManager().popBackStack(null, 1);
        this.discardListener.showLoading();
    }
    public static void releaseMemory(GlitchEffectFragment fragment) {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    // Reads the bounds first, then decodes with a power-of-two sample size
    public static Bitmap decodeSampledBitmap(byte[] bArr, int i, int i2) {
        int i3 = 1;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
            int i4 = options.outHeight;
            int i5 = options.outWidth;
            if (i4 > i2 || i5 > i) {
                i4 /= 2;
                i5 /= 2;
                while (i4 / i3 > i2 && i5 / i3 > i) {
                    i3 *= 2;
                }
            }
            options.inSampleSize = i3;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
        } catch (OutOfMemoryError unused) {
            return null;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_glitch, viewGroup, false);
    }
    public boolean discardDialogEnabled = false;
    /**
     * Registers this fragment as the activity's back handler, so back presses reach handleBack
     * while it is shown.
     */
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ImageEditActivity) getActivity()).backHandler = this;

        new AdManager(getActivity()).showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);

        this.glitchRenderer = new GlitchRenderer(getContext());
        ((TextView) view.findViewById(R.id.tvtital)).setSelected(true);
        ((TextView) view.findViewById(R.id.showbtn)).setSelected(true);
        this.progressView = (LottieAnimationView) view.findViewById(R.id.progressBarr);

        originalImageView = (ImageView) view.findViewById(R.id.ivOldImage);
        oldImageView = (ImageView) view.findViewById(R.id.ivOldImg);
        this.doneButton = (ImageView) view.findViewById(R.id.ivDone);
        this.backButton = (ImageView) view.findViewById(R.id.ImageBack);
        this.filterList = (RecyclerView) view.findViewById(R.id.recycler_view_filters);
        this.seekbarLayout = (LinearLayout) view.findViewById(R.id.seekbarlay);
        this.seekYBar = (SeekBar) view.findViewById(R.id.seekY);
        this.intenseSeekBar = (SeekBar) view.findViewById(R.id.seekIntense);
        this.intenseSeekBar.setOnSeekBarChangeListener(new IntenseSeekListener(this));
        this.seekYBar.setOnSeekBarChangeListener(new SeekYListener(this));
        this.previewImage = (ImageView) view.findViewById(R.id.iconPreview);
        // This check runs before filterState is assigned below, so the snackbar appears only when
        // this fragment's filterState was already set.
        if (this.filterState != null && FilterManager.imageSource != null) {
            final Snackbar snackbar = Snackbar.make(this.previewImage, "Setting selected filters...", 0);
            snackbar.setAction("Action", (View.OnClickListener) null);
            snackbar.show();
        }
        // Creates the shared FilterManager state and image source lazily, so later screens reuse
        // the same instances.
        if (FilterManager.instance == null) {
            FilterManager.instance = new FilterManager();
        }
        if (FilterManager.imageSource == null) {
            FilterManager.imageSource = new ImageSource("IMAGE");
        }
        this.filterState = FilterManager.instance;
        if (this.filterState != null) {
            this.glitchSettings = new GlitchSettings();
        }
        // The order here must match thumbnailResIds in GlitchFilterAdapter. The fourth argument is
        // true only for the two-channel filters.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new FilterItem2("NONE", 0.0f, 0.0f, false));
        arrayList.add(new FilterItem2("RGB", 0.0f, 0.0f, false));
        arrayList.add(new FilterItem2("RG", 0.0f, 0.0f, true));
        arrayList.add(new FilterItem2("GB", 0.0f, 0.0f, true));
        arrayList.add(new FilterItem2("RB", 0.0f, 0.0f, true));
        arrayList.add(new FilterItem2("GLITCH", 0.0f, 0.0f, false));
        this.filterItems = arrayList;
        this.filterAdapter = new GlitchFilterAdapter(arrayList, "glitch");
        // Horizontal, non-reversed list of filter thumbnails.
        this.filterList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.filterList.setItemAnimator(new DefaultItemAnimator());
        this.filterList.setAdapter(this.filterAdapter);
        this.originalImageView.setOnTouchListener(new PreviewTouchListener(this));
        this.backButton.setOnClickListener(new GlitchBackClickListener(this));
        this.doneButton.setOnClickListener(new DoneClickListener(this));
        // Loading is deferred 100 ms on the main thread's handler so the view is laid out first.
        // The pixel work below therefore runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {

                    Bitmap parcelable = (Bitmap) getArguments().getParcelable("URI");

                    try {
                        getActivity().runOnUiThread(new LoadStartRunnable(GlitchEffectFragment.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (parcelable != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // PNG at quality 100 is lossless, so the round trip through bytes keeps
                        // the pixels. The requested size equals the source size, so no downscaling
                        // happens unless bounds exceed the source.
                        parcelable.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        Bitmap decodeSampledBitmap = decodeSampledBitmap(byteArrayOutputStream.toByteArray(), parcelable.getWidth(), parcelable.getHeight());
                        if (decodeSampledBitmap != null) {
                            // The preview shows the rendered effect, and oldImageView keeps the
                            // unfiltered image. sourceBitmap is what later re-renders start from.
                            previewImage.setImageBitmap(glitchRenderer.render(glitchSettings, decodeSampledBitmap));
                            sourceBitmap = decodeSampledBitmap;
                            oldImageView.setImageBitmap(decodeSampledBitmap);
                            try {
                                getActivity().runOnUiThread(new LoadDoneRunnable(GlitchEffectFragment.this));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else {
                            // A null decode, which here means out of memory, or missing arguments
                            // both close the whole activity.
                            Toast.makeText(getActivity(), "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }


                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * Non-cancelable confirm dialog. A native ad replaces the placeholder image only when the
     * network is available. Discard pops the back stack and notifies the activity.
     */
    public void showDiscardDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);
        ImageView dmpimage = (ImageView) dialog.findViewById(com.applovin.sdk.R.id.image);
        AdManager ad = new AdManager(getActivity());
        if (ad.isNetworkAvailable()) {
            dmpimage.setVisibility(View.GONE);
            ad.showNativeAd((LinearLayout) dialog.findViewById(R.id.llbanner));
        } else {
            dmpimage.setVisibility(View.VISIBLE);
        }
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView tvDiscard = (TextView) dialog.findViewById(R.id.tvDiscard);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvDiscard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    releaseMemory(GlitchEffectFragment.this);
                    getFragmentManager().popBackStack(null, 1);
                    discardListener.showLoading();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        // show() can throw when the window is no longer valid, and the dialog is then dismissed.
        try {
            dialog.show();
        } catch (Exception unused) {
            dialog.dismiss();
        }
    }
    /**
     * Stores the chosen filter in the settings, shows or hides the seek bars, and always
     * re-renders the preview from sourceBitmap. NONE zeroes all four strength values and hides the
     * bars.
     */
    public static void applyFilterSettings(GlitchEffectFragment glitchEffectFragment, GlitchSettings glitchSettings, String str) {
        if (str != null && "NONE".equalsIgnoreCase(str)) {
            glitchSettings.type = null;
            glitchSettings.second = 0.0f;
            glitchSettings.first = 0.0f;
            glitchSettings.scaleY = 0.0f;
            glitchSettings.scaleX = 0.0f;
            glitchEffectFragment.seekbarLayout.setVisibility(View.GONE);
            glitchEffectFragment.intenseSeekBar.setVisibility(View.GONE);
            glitchEffectFragment.seekYBar.setVisibility(View.GONE);
        } else if (str != null && "RGB".equalsIgnoreCase(str)) {
            glitchSettings.type = str;
            glitchEffectFragment.seekbarLayout.setVisibility(View.VISIBLE);
            glitchEffectFragment.intenseSeekBar.setVisibility(View.VISIBLE);
            glitchEffectFragment.seekYBar.setVisibility(View.VISIBLE);
        } else if (str != null && "GB".equalsIgnoreCase(str)) {
            glitchSettings.type = str;
            glitchEffectFragment.seekbarLayout.setVisibility(View.VISIBLE);
            glitchEffectFragment.intenseSeekBar.setVisibility(View.VISIBLE);
            glitchEffectFragment.seekYBar.setVisibility(View.VISIBLE);
        } else if (str != null && "RG".equalsIgnoreCase(str)) {
            glitchSettings.type = str;
            glitchEffectFragment.seekbarLayout.setVisibility(View.VISIBLE);
            glitchEffectFragment.intenseSeekBar.setVisibility(View.VISIBLE);
            glitchEffectFragment.seekYBar.setVisibility(View.VISIBLE);
        } else if (str != null && "RB".equalsIgnoreCase(str)) {
            glitchSettings.type = str;
            glitchEffectFragment.seekbarLayout.setVisibility(View.VISIBLE);
            glitchEffectFragment.intenseSeekBar.setVisibility(View.VISIBLE);
            glitchEffectFragment.seekYBar.setVisibility(View.VISIBLE);
        }
        // GLITCH only reveals the bars. filterName is left as it was.
        if (str != null && "GLITCH".equalsIgnoreCase(str)) {
            glitchEffectFragment.seekbarLayout.setVisibility(View.VISIBLE);
            glitchEffectFragment.intenseSeekBar.setVisibility(View.VISIBLE);
            glitchEffectFragment.seekYBar.setVisibility(View.VISIBLE);
        }
        GlitchEffectFragment glitchEffectFragment2 = glitchEffectFragment;
        glitchEffectFragment2.previewImage.setImageBitmap(glitchEffectFragment2.glitchRenderer.render(glitchSettings, glitchEffectFragment2.sourceBitmap));
    }
}
