/*
 * Shows saved images one per page in a swipeable pager and acts on the page on screen. onCreate
 * loads the path list, hands that same list object to ImageAdapter and jumps to the page index
 * passed in the "pos" extra. A tap on the delete row opens a confirm dialog whose confirm listener
 * is given the current page index. deleteImage removes a file and its list entry, then uses the
 * adapter's needsRefresh flag so the pager drops its stale pages. A tap on the edit row sends the
 * current path to ImageEditActivity with request code 1032, going through an ad first when a
 * network is available and the ad setting calls for one.
 */
package com.bravilin.photolab.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;
import com.bravilin.photolab.DeleteConfirmClickListener;
import com.bravilin.photolab.AdManager;
import com.bravilin.photolab.DismissClickListener;
import com.bravilin.photolab.DpUtils;
import com.bravilin.photolab.imagecontrol.ImageControl;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.utils.PreferenceManager;

import java.io.File;
import java.util.ArrayList;

public class CreationImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Page shown when the starting intent carries no "pos" extra.
     */
    public static final int defaultPosition = 0;
 
    public ViewPager viewPager;
    public ImageAdapter adapter;
    /**
     * Replaced in onCreate by the scanned list. The adapter keeps a reference to that same list,
     * so removing an entry through either field changes both.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Deletes the file at a page index and removes its page. The list is left as it is when the
     * file is missing or cannot be deleted. Any exception, such as an index out of range, is
     * printed and swallowed.
     */
    public final void deleteImage(int position) {
        try {
            File file = new File(imagePaths.get(position));
            if (file.exists()) {
                if (file.delete()) {
                    // Moves to the previous page before the entry is removed. For index 0 this
                    // asks for -1, which ViewPager clamps to the first page.
                    viewPager.setCurrentItem(position - 1);
                    // Makes getItemPosition return POSITION_NONE for every page until the flag is
                    // cleared below, so the pager drops the page for the deleted file instead of
                    // keeping it.
                    adapter.needsRefresh = true;
                    // This also removes the entry from imagePaths, since both fields hold the same
                    // list.
                    adapter.imagePaths.remove(position);
                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    adapter.needsRefresh = true;
                    adapter.notifyDataSetChanged();
                    // Cleared at the end so that later layout passes report POSITION_UNCHANGED and
                    // the remaining pages are kept.
                    adapter.needsRefresh = false;
                    System.out.println("file Deleted :" + file.getPath());

                } else {
                    System.out.println("file not Deleted :" + imagePaths.get(position));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a borderless, non-cancellable confirm dialog, so only its two buttons close it. The
     * confirm listener gets the index captured now, not the page that is current when it is
     * tapped.
     */
    public void showDeleteDialog(final int position) {
        final Dialog deleteDialog = new Dialog(CreationImageActivity.this);
        // The title feature must be turned off before setContentView.
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        deleteDialog.setCancelable(false);
        deleteDialog.setContentView(R.layout.deletedialog);
        TextView tvlater = deleteDialog.findViewById(R.id.tvlater);
        TextView tvExit = deleteDialog.findViewById(R.id.tvExit);

        tvExit.setOnClickListener(new DeleteConfirmClickListener(CreationImageActivity.this,deleteDialog,position));
        tvlater.setOnClickListener(new DismissClickListener(deleteDialog));
        try {
            deleteDialog.show();
        } catch (Exception e) {
            // If show throws, the dialog is dismissed and no listener can fire.
            deleteDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ImageBack:
                onBackPressed();
                return;

            case R.id.llDelete:
                try {
                    // An empty list means no page is shown, so there is no index to delete.
                    if (imagePaths.size() != 0) {
                        int pos = viewPager.getCurrentItem();
                        showDeleteDialog(pos);
                    }else
                        Toast.makeText(this, getString(R.string.toast_cannot_retrieve_selected_image), Toast.LENGTH_SHORT).show();
                   // Leaves the switch. Nothing follows the switch, so the method ends here, as in
                   // the other cases.
                   break;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }


            case R.id.llEdit:
                try {
                    if (imagePaths.size() != 0) {

                        Intent intent = new Intent(CreationImageActivity.this,
                                ImageEditActivity.class);
                        // The editor gets the plain file path string under the "URI" key.
                        intent.putExtra("URI", imagePaths.get(viewPager.getCurrentItem()));
                        intent.putExtra("MODE", "NULL");
                        AdManager adManager=new AdManager(this);
                        if (adManager.isNetworkAvailable()) {
                            // The ad setting picks the route. "0" goes through showAdWithCounter
                            // and "1" through showAd. Any other value, like having no network,
                            // starts the editor at once. Every route uses request code 1032.
                            if (PreferenceManager.getInsidesAds().equals("0")) {
                                adManager.showAdWithCounter(intent, 1032, true);
                            }else if (PreferenceManager.getInsidesAds().equals("1")){
                                adManager.showAd(intent,1032,true);
                            }else {
                                startActivityForResult(intent, 1032);
                            }
                        }else
                        startActivityForResult(intent, 1032);
                    }else
                        Toast.makeText(this, getString(R.string.toast_cannot_retrieve_selected_image), Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences shared = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String language = (shared.getString("name", "en"));
        // The stored language, "en" by default, is applied before super.onCreate and
        // setContentView, so the layout is inflated after it.
        DpUtils.setAppLanguage(CreationImageActivity.this,language);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creationimage);

        AdManager adManager=new AdManager(this);
        if (adManager.isNetworkAvailable()) {

            LinearLayout adcontainerLayout= findViewById(R.id.llbanner);

            adManager.showBannerAd(adcontainerLayout);

        }

        ((ImageView) findViewById(R.id.ImageBack)).setOnClickListener(this);

        // The index is applied to a fresh scan, so it picks the intended file only when the
        // caller's list came from the same sorted scan.
        int pos = getIntent().getIntExtra("pos", defaultPosition);
        imagePaths = CreationImageListActivity.getSavedImages();
        viewPager = findViewById(R.id.pagerView);
        adapter = new ImageAdapter(this, imagePaths);
        viewPager.setAdapter(adapter);
        // This is set after setAdapter, because the pager needs a count to reach the page. An
        // index past the end lands on the last page.
        viewPager.setCurrentItem(pos);
        LinearLayout deleteLayout = findViewById(R.id.llDelete);
        LinearLayout editLayout = findViewById(R.id.llEdit);
        deleteLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
    }

    /**
     * Supplies one page per path in imagePaths, each an ImageControl showing that file. The page
     * view itself is the key object the pager tracks for that position.
     */
    public static class ImageAdapter extends PagerAdapter {
        public final Context context;
        /**
         * Set by deleteImage around notifyDataSetChanged. While it is true, every page is reported
         * as gone and is rebuilt.
         */
        public boolean needsRefresh;
        public ArrayList<String> imagePaths;

        public ImageAdapter(Context context, ArrayList<String> imagePaths) {
            this.context = context;
            this.imagePaths = imagePaths;
        }

        // After a deletion, report the pages as changed so the pager rebuilds them
        @Override
        public int getItemPosition(Object object) {
            // Returns POSITION_NONE for every page while the flag is set, otherwise
            // POSITION_UNCHANGED.
            if (this.needsRefresh) {
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            return this.imagePaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and then added to the pager by hand.
            View itemView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_layout, null);

            ((ImageControl) itemView.findViewById(R.id.imageView)).setImageURI(Uri.parse(this.imagePaths.get(position)));
            ((ViewPager) container).addView(itemView, 0);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a view matches its key only by
            // identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
}
