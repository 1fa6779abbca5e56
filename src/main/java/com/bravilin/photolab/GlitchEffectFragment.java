/*
 * Lets the user preview red/green/blue channel-shift and glitch looks on one bitmap and tune them
 * with two seek bars. onViewCreated wires the views, resets the shared FilterManager state, builds
 * six filter entries for a horizontal list and, after a short delay, decodes the argument bitmap
 * into sourceBitmap. Tapping an entry leads to applyFilterSettings, which changes the shared
 * GlitchSettings, shows or hides the bars and re-renders previewImage from sourceBitmap through
 * GlitchRenderer. syncSeekBars moves the bars to the stored values of the chosen filter. Back
 * either opens the discard dialog or pops the whole back stack and asks the host to show loading.
 */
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
 * under the key "URI". The host activity must implement both EditorListener and
 * ImageDiscardListener.
 */
public class GlitchEffectFragment extends Fragment implements ImageEditActivity.BackHandler {
    /**
     * Clicks are handled by GlitchBackClickListener, which gets this fragment.
     */
    public ImageView backButton;
    public ImageView doneButton;
    public LinearLayout seekbarLayout;
    /**
     * originalImageView takes the preview touch listener; oldImageView shows the decoded source
     * bitmap.
     */
    public ImageView originalImageView,oldImageView;
    public LottieAnimationView progressView;
    public GlitchFilterAdapter filterAdapter;
    public SeekBar seekYBar, intenseSeekBar;
    public RecyclerView filterList;
    public ArrayList<GlitchFilterItem> filterItems;
    public EditorListener eventListener;
    public ImageDiscardListener discardListener;
    /**
     * Set from the FilterManager.instance singleton in onViewCreated, so every fragment shares
     * that one object.
     */
    public FilterManager filterState;
    public ImageView previewImage;
    /**
     * Stays null until the delayed load in onViewCreated finishes; renders before that receive
     * null.
     */
    public Bitmap sourceBitmap;
    /**
     * Holds the values that both syncSeekBars and applyFilterSettings read and write and that each
     * render uses.
     */
    public GlitchSettings glitchSettings;
    public GlitchRenderer glitchRenderer;
    public String selectedFilter = "NONE";

    /**
     * Bar progress is the stored float times ten, cut toward zero: first = 1.5 gives 15 and 0.25
     * gives 2. The channel filters RGB, GB, RB and RG read first/second. GLITCH reads
     * scaleX/scaleY. NONE, null or any other name leaves both bars as they are.
     */
    public static void syncSeekBars(GlitchEffectFragment fragment, String filterName) {
        if (filterName == null || !("RGB".equalsIgnoreCase(filterName) || "GB".equalsIgnoreCase(filterName) || "RB".equalsIgnoreCase(filterName) || "RG".equalsIgnoreCase(filterName))) {
            if (filterName != null && "GLITCH".equalsIgnoreCase(filterName)) {
                fragment.seekYBar.setProgress((int) (fragment.glitchSettings.scaleX * 10.0f));
                fragment.intenseSeekBar.setProgress((int) (fragment.glitchSettings.scaleY * 10.0f));
                return;
            }
            return;
        }
        fragment.seekYBar.setProgress((int) (fragment.glitchSettings.first * 10.0f));
        fragment.intenseSeekBar.setProgress((int) (fragment.glitchSettings.second * 10.0f));
    }
    /**
     * Binds each GlitchFilterItem to a round thumbnail and a label. Selection is tracked by list
     * position in selectedIndex.
     */
    public class GlitchFilterAdapter extends RecyclerView.Adapter<GlitchFilterAdapter.FilterViewHolder> {
        public RelativeLayout selectedItemLayout;
        // No item is selected at first
        public int selectedIndex = 200000;
        public int[] thumbnailResIds;
        public ArrayList<GlitchFilterItem> items;

        @SuppressLint("WrongConstant")
        public void onBindViewHolder(FilterViewHolder filterViewHolder, int position) {
            GlitchFilterItem filterItem = this.items.get(position);
            filterViewHolder.nameLabel.setText(filterItem.name);
            // The selected state is set in both branches because holders are recycled. A reused
            // row would otherwise keep the highlight of the item it showed before.
            if (this.selectedIndex==position){
                filterViewHolder.selectionLayout.setSelected(true);
            }else {
                filterViewHolder.selectionLayout.setSelected(false);
            }
            // Indexed by position, so the thumbnail order must match the item order.
            filterViewHolder.thumbnailView.setImageResource(this.thumbnailResIds[position]);

            // A new listener is made on every bind, so it always carries the current item, holder
            // and position.
            filterViewHolder.thumbnailView.setOnClickListener(new FilterClickListener(this, filterItem, filterViewHolder, position));

        }

        public int getItemCount() {
            return this.items.size();
        }

        public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The parent is passed with attachToRoot false, as RecyclerView requires; the adapter
            // attaches the row itself.
            return new FilterViewHolder(StringUtils.inflate(viewGroup, R.layout.filter_circle, viewGroup, false));
        }

        public GlitchFilterAdapter(ArrayList<GlitchFilterItem> arrayList, String category) {
            // Six thumbnails in the same order as the six GlitchFilterItem entries built in
            // onViewCreated. RG and GB share a drawable. A list longer than this array throws when
            // binding the extra rows.
            this.thumbnailResIds = new int[]{R.drawable.ic_orgthumb, R.drawable.ic_rgthumb, R.drawable.ic_rgthumb, R.drawable.ic_gbthumb, R.drawable.ic_rbthumb, R.drawable.ic_glithumb};
            this.items = arrayList;
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameLabel;
            public final Imagecurveview thumbnailView;
            public RelativeLayout selectionLayout;

            /**
             * The ids must exist in filter_circle; a missing one leaves its field null and the
             * first bind throws.
             */
            public FilterViewHolder(View view) {
                super(view);
                selectionLayout = view.findViewById(R.id.selectionrelative);
                this.nameLabel = view.findViewById(R.id.filter_name);
                this.thumbnailView = view.findViewById(R.id.filter_type);
            }
        }
    }

    /**
     * Only the EditorListener check is made. An activity that implements it but not
     * ImageDiscardListener fails with a ClassCastException on the second cast.
     */
    public void onAttach(Activity activity) {
        // The deprecated Activity overload is used, so the listeners are set when the fragment
        // attaches to its host.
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
        // When the flag is set, discarding waits for the dialog's choice instead of leaving at
        // once.
        if (this.discardDialogEnabled) {
            showDiscardDialog();
            return;
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        System.gc();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack, not just
        // this fragment.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Runs after the pop so the host shows its loading state once the editor screen is gone.
        this.discardListener.showLoading();
    }
    /**
     * The fragment argument is not read; the method only asks the runtime to finalize and collect.
     */
    public static void releaseMemory(GlitchEffectFragment fragment) {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    // Reads the bounds first, then decodes with a power-of-two sample size
    public static Bitmap decodeSampledBitmap(byte[] bytes, int reqWidth, int reqHeight) {
        // Worked case: a 4000x3000 image with 1000x750 requested halves to 2000x1500. 2000/1 >
        // 1000 and 1500/1 > 750 make the size 2. 2000/2 = 1000 is not above 1000, so the loop
        // stops and the decode is 2000x1500.
        int inSampleSize = 1;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int height = options.outHeight;
            int width = options.outWidth;
            if (height > reqHeight || width > reqWidth) {
                height /= 2;
                width /= 2;
                // Both sides must still be above the target for the size to double, so neither
                // side drops below the request.
                while (height / inSampleSize > reqHeight && width / inSampleSize > reqWidth) {
                    inSampleSize *= 2;
                }
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (OutOfMemoryError unused) {
            return null;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets the host's options menu include items from this fragment.
        setHasOptionsMenu(true);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_glitch, viewGroup, false);
    }
    /**
     * Starts false, so back leaves directly unless something sets it.
     */
    public boolean discardDialogEnabled = false;
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ImageEditActivity) getActivity()).backHandler = this;

        new AdManager(getActivity()).showAdWithCounter(new Intent(getContext(), ImageEditActivity.class), 50000, true);

        this.glitchRenderer = new GlitchRenderer(getContext());
        view.findViewById(R.id.tvtital).setSelected(true);
        view.findViewById(R.id.showbtn).setSelected(true);
        this.progressView = view.findViewById(R.id.progressBarr);

        originalImageView = view.findViewById(R.id.ivOldImage);
        oldImageView = view.findViewById(R.id.ivOldImg);
        this.doneButton = view.findViewById(R.id.ivDone);
        this.backButton = view.findViewById(R.id.ImageBack);
        this.filterList = view.findViewById(R.id.recycler_view_filters);
        this.seekbarLayout = view.findViewById(R.id.seekbarlay);
        this.seekYBar = view.findViewById(R.id.seekY);
        this.intenseSeekBar = view.findViewById(R.id.seekIntense);
        this.intenseSeekBar.setOnSeekBarChangeListener(new IntenseSeekListener(this));
        this.seekYBar.setOnSeekBarChangeListener(new SeekYListener(this));
        this.previewImage = view.findViewById(R.id.iconPreview);
        // filterState is still null on a first creation, so this note shows only when the same
        // instance builds its view again and an image source exists.
        if (this.filterState != null && FilterManager.imageSource != null) {
            final Snackbar snackbar = Snackbar.make(this.previewImage, "Setting selected filters...", Snackbar.LENGTH_LONG);
            snackbar.setAction("Action", null);
            snackbar.show();
        }
        // Creates the shared singletons lazily, so an existing FilterManager and ImageSource are
        // kept across screens.
        if (FilterManager.instance == null) {
            FilterManager.instance = new FilterManager();
        }
        if (FilterManager.imageSource == null) {
            FilterManager.imageSource = new ImageSource("IMAGE");
        }
        this.filterState = FilterManager.instance;
        // FilterManager.instance was filled just above, so filterState is non-null here and fresh
        // settings are made each time the view is built.
        if (this.filterState != null) {
            this.glitchSettings = new GlitchSettings();
        }
        ArrayList<GlitchFilterItem> items = new ArrayList<>();
        // All six start at zero strength. The boolean is true only for the three two-channel
        // entries. The order must match the adapter's thumbnail array.
        items.add(new GlitchFilterItem("NONE", 0.0f, 0.0f, false));
        items.add(new GlitchFilterItem("RGB", 0.0f, 0.0f, false));
        items.add(new GlitchFilterItem("RG", 0.0f, 0.0f, true));
        items.add(new GlitchFilterItem("GB", 0.0f, 0.0f, true));
        items.add(new GlitchFilterItem("RB", 0.0f, 0.0f, true));
        items.add(new GlitchFilterItem("GLITCH", 0.0f, 0.0f, false));
        this.filterItems = items;
        this.filterAdapter = new GlitchFilterAdapter(items, "glitch");
        this.filterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.filterList.setItemAnimator(new DefaultItemAnimator());
        this.filterList.setAdapter(this.filterAdapter);
        this.originalImageView.setOnTouchListener(new PreviewTouchListener(this));
        this.backButton.setOnClickListener(new GlitchBackClickListener(this));
        this.doneButton.setOnClickListener(new GlitchDoneClickListener(this));
        // A Handler built without a looper uses the current thread's, so this runs on the main
        // thread about 100 ms after the view exists.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {

                    // A missing argument bundle throws here and is caught by the outer catch,
                    // leaving the preview empty.
                    Bitmap bitmap = getArguments().getParcelable("URI");

                    try {
                        getActivity().runOnUiThread(new LoadStartRunnable(GlitchEffectFragment.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // PNG is lossless and ignores the quality value, so the byte copy keeps
                        // every pixel.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        // The request equals the bitmap's own size, so the bounds are never larger
                        // and the sample size stays 1.
                        Bitmap decoded = decodeSampledBitmap(byteArrayOutputStream.toByteArray(), bitmap.getWidth(), bitmap.getHeight());
                        if (decoded != null) {
                            // The first render uses the fresh, zeroed settings. sourceBitmap is
                            // set only after it, for later re-renders.
                            previewImage.setImageBitmap(glitchRenderer.render(glitchSettings, decoded));
                            sourceBitmap = decoded;
                            oldImageView.setImageBitmap(decoded);
                            try {
                                getActivity().runOnUiThread(new LoadDoneRunnable(GlitchEffectFragment.this));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else {
                            // Both a missing bitmap and a failed decode end here. The host
                            // activity closes instead of showing an empty editor.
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

    public void showDiscardDialog() {
        // Built from the fragment's context, so it needs the fragment to be attached when back is
        // pressed.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so back and outside taps are ignored and only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.customdialog);
        ImageView image = dialog.findViewById(com.applovin.sdk.R.id.image);
        AdManager adManager = new AdManager(getActivity());
        // With a network the placeholder image is hidden and the llbanner view is handed to
        // AdManager. Without one the image stays visible.
        if (adManager.isNetworkAvailable()) {
            image.setVisibility(View.GONE);
            adManager.showNativeAd(dialog.findViewById(R.id.llbanner));
        } else {
            image.setVisibility(View.VISIBLE);
        }
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvDiscard = dialog.findViewById(R.id.tvDiscard);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvDiscard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    // Does the same memory request, back stack pop and loading call as
                    // handleBack's direct path, but any exception is caught here.
                    releaseMemory(GlitchEffectFragment.this);
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    discardListener.showLoading();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        // If showing fails, for example after the host window is gone, the dialog is dismissed
        // instead of left half-open.
        try {
            dialog.show();
        } catch (Exception unused) {
            dialog.dismiss();
        }
    }
    /**
     * Changes the shared settings in place and then always re-renders the preview, so every tap is
     * shown at once.
     */
    public static void applyFilterSettings(GlitchEffectFragment fragment, GlitchSettings settings, String filterName) {
        if (filterName != null && "NONE".equalsIgnoreCase(filterName)) {
            // A null type together with zeroed values makes the render run with no effect.
            settings.type = null;
            settings.second = 0.0f;
            settings.first = 0.0f;
            settings.scaleY = 0.0f;
            settings.scaleX = 0.0f;
            fragment.seekbarLayout.setVisibility(View.GONE);
            fragment.intenseSeekBar.setVisibility(View.GONE);
            fragment.seekYBar.setVisibility(View.GONE);
        } else if (filterName != null && "RGB".equalsIgnoreCase(filterName)) {
            // The channel filters only store their name. first/second are kept, so a filter picked
            // again goes back to its earlier strengths.
            settings.type = filterName;
            fragment.seekbarLayout.setVisibility(View.VISIBLE);
            fragment.intenseSeekBar.setVisibility(View.VISIBLE);
            fragment.seekYBar.setVisibility(View.VISIBLE);
        } else if (filterName != null && "GB".equalsIgnoreCase(filterName)) {
            settings.type = filterName;
            fragment.seekbarLayout.setVisibility(View.VISIBLE);
            fragment.intenseSeekBar.setVisibility(View.VISIBLE);
            fragment.seekYBar.setVisibility(View.VISIBLE);
        } else if (filterName != null && "RG".equalsIgnoreCase(filterName)) {
            settings.type = filterName;
            fragment.seekbarLayout.setVisibility(View.VISIBLE);
            fragment.intenseSeekBar.setVisibility(View.VISIBLE);
            fragment.seekYBar.setVisibility(View.VISIBLE);
        } else if (filterName != null && "RB".equalsIgnoreCase(filterName)) {
            settings.type = filterName;
            fragment.seekbarLayout.setVisibility(View.VISIBLE);
            fragment.intenseSeekBar.setVisibility(View.VISIBLE);
            fragment.seekYBar.setVisibility(View.VISIBLE);
        }
        // GLITCH only reveals the bars. The type is left as it was.
        if (filterName != null && "GLITCH".equalsIgnoreCase(filterName)) {
            fragment.seekbarLayout.setVisibility(View.VISIBLE);
            fragment.intenseSeekBar.setVisibility(View.VISIBLE);
            fragment.seekYBar.setVisibility(View.VISIBLE);
        }
        // Renders from the untouched sourceBitmap, never from the last preview, so effects do not
        // stack across taps.
        fragment.previewImage.setImageBitmap(fragment.glitchRenderer.render(settings, fragment.sourceBitmap));
    }
}
