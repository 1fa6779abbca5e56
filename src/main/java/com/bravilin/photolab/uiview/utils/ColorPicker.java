package com.bravilin.photolab.uiview.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bravilin.photolab.DpUtils;

import java.util.List;

public class ColorPicker extends ViewPager {
    public static final int[] ITEM_WIDTH_ATTRS = {com.bravilin.photolab.photoeditor.R.attr.item_width};
    public Context context;
    public int itemWidth;

    public interface PickerItem {
        Bitmap getBitmap();

        String getColor();

        Drawable getDrawable();

        boolean isDrawable();
    }

    public static class DrawableItem implements PickerItem {
        public Bitmap bitmap;
        public Drawable myidrawable;

        public DrawableItem(Drawable drawable) {
            this.myidrawable = drawable;
            // The drawable must be a BitmapDrawable, or this cast throws.
            this.bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        @Override
        public Drawable getDrawable() {
            return this.myidrawable;
        }

        @Override
        public Bitmap getBitmap() {
            return this.bitmap;
        }

        @Override
        public boolean isDrawable() {
            return true;
        }

        @Override
        public String getColor() {
            return null;
        }
    }

    public static class ColorPickerAdapter extends PagerAdapter {
        public Context context;
        public int layoutRes;
        public List<PickerItem> clgcolor;

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(this.context).inflate(this.layoutRes, null);
            ImageView imageView = (ImageView) inflate.findViewById(com.applovin.sdk.R.id.icon);
            View frameLayout = inflate.findViewById(com.bravilin.photolab.photoeditor.R.id.color);
            PickerItem pickerItem = this.clgcolor.get(i);
            imageView.setVisibility(0);
            // A drawable item shows the image and hides the colour swatch; a colour item does the
            // reverse.
            if (pickerItem.isDrawable()) {
                imageView.setVisibility(0);
                frameLayout.setVisibility(8);
                imageView.setImageDrawable(pickerItem.getDrawable());
            } else if (pickerItem.getColor() != null) {
                imageView.setVisibility(8);
                frameLayout.setVisibility(0);
                // The colour string must be in a form Color.parseColor accepts, or it throws.
                frameLayout.setBackgroundColor(Color.parseColor(pickerItem.getColor()));
            }
            // The position is stored as the view's tag so later code can map a page view back to
            // its item.
            inflate.setTag(Integer.valueOf(i));
            viewGroup.addView(inflate);
            return inflate;
        }

        public ColorPickerAdapter(Context context2, List<PickerItem> list, int i) {
            this.context = context2;
            this.layoutRes = i;
            this.clgcolor = list;
            // A layout resource of 0 selects the default colour-item layout.
            if (this.layoutRes == 0) {
                this.layoutRes = com.bravilin.photolab.photoeditor.R.layout.item_clgcolorpicker;
            }
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
        }

        @Override
        public int getCount() {
            return this.clgcolor.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    public static class ColorValueItem implements PickerItem {
        public String color;

        public ColorValueItem(String str) {
            this.color = str;
        }

        @Override
        public String getColor() {
            return this.color;
        }

        @Override
        public boolean isDrawable() {
            return false;
        }

        @Override
        public Bitmap getBitmap() {
            return null;
        }

        @Override
        public Drawable getDrawable() {
            return null;
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        int i3 = 0;
        for (int i4 = 0; i4 < getChildCount(); i4++) {
            View childAt = getChildAt(i4);
            childAt.measure(i, MeasureSpec.makeMeasureSpec(0, 0));
            int measuredHeight = childAt.getMeasuredHeight();
            if (measuredHeight > i3) {
                i3 = measuredHeight;
            }
        }
        // Each child is measured with an unspecified height so the pager can take the tallest one
        // as its exact height.
        super.onMeasure(i, MeasureSpec.makeMeasureSpec(i3, MeasureSpec.EXACTLY));
        // A negative margin makes pages overlap so several items show at once; with a 1080 px
        // width and 50 px items the margin is -1030 px.
        setPageMargin(-getMeasuredWidth() + DpUtils.dpToPx(this.context, this.itemWidth));
    }

    @Override
    public void setAdapter(PagerAdapter itemPagerAdapter) {
        super.setAdapter(itemPagerAdapter);
        // Keeps every page alive offscreen, so all items are inflated at once and none are
        // destroyed while scrolling.
        setOffscreenPageLimit(itemPagerAdapter.getCount());
    }

    public ColorPicker(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        this.context = context2;
        // Children are not clipped, so items drawn beyond the current page remain visible.
        setClipChildren(false);
        setFadingEdgeLength(0);
        TypedArray obtainStyledAttributes = this.context.obtainStyledAttributes(attributeSet, ITEM_WIDTH_ATTRS, 0, 0);
        // The item width is read in dp and defaults to 15 when the attribute is absent.
        this.itemWidth = obtainStyledAttributes.getInt(0, 15);
        obtainStyledAttributes.recycle();
    }
}
