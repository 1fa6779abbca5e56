/*
 * Shows a strip of selectable swatches, each either a bitmap image or a solid color parsed from a
 * string. PickerItem gives both kinds one shape, ColorPickerAdapter inflates one page per item,
 * and the ViewPager subclass packs those pages side by side with a negative page margin so each
 * takes only itemWidth dp. The pager's height comes from its tallest child at measure time.
 */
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
    /**
     * Swatch width in dp, from the item_width attribute or 15 when absent; onMeasure converts it
     * to pixels for the page margin.
     */
    public int itemWidth;

    /**
     * The adapter uses getDrawable() when isDrawable() is true, otherwise getColor() as a string
     * for Color.parseColor.
     */
    public interface PickerItem {
        Bitmap getBitmap();

        String getColor();

        Drawable getDrawable();

        boolean isDrawable();
    }

    public static class DrawableItem implements PickerItem {
        public Bitmap bitmap;
        public Drawable drawable;

        public DrawableItem(Drawable drawable) {
            this.drawable = drawable;
            // The cast holds only for a BitmapDrawable; any other Drawable throws
            // ClassCastException here.
            this.bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        @Override
        public Drawable getDrawable() {
            return this.drawable;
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
        public List<PickerItem> items;

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            View itemView = LayoutInflater.from(this.context).inflate(this.layoutRes, null);
            ImageView imageView = itemView.findViewById(com.applovin.sdk.R.id.icon);
            View swatch = itemView.findViewById(com.bravilin.photolab.photoeditor.R.id.color);
            PickerItem pickerItem = this.items.get(position);
            imageView.setVisibility(View.VISIBLE);
            // A drawable item shows the icon and hides the color view, a color item the reverse;
            // an item with neither keeps the icon visible and empty.
            if (pickerItem.isDrawable()) {
                imageView.setVisibility(View.VISIBLE);
                swatch.setVisibility(View.GONE);
                imageView.setImageDrawable(pickerItem.getDrawable());
            } else if (pickerItem.getColor() != null) {
                imageView.setVisibility(View.GONE);
                swatch.setVisibility(View.VISIBLE);
                // parseColor throws IllegalArgumentException for a string it cannot read.
                swatch.setBackgroundColor(Color.parseColor(pickerItem.getColor()));
            }
            itemView.setTag(Integer.valueOf(position));
            viewGroup.addView(itemView);
            // The view itself is the page key, so isViewFromObject compares by identity and
            // destroyItem can cast the key back to a View.
            return itemView;
        }

        public ColorPickerAdapter(Context context, List<PickerItem> items, int layoutRes) {
            this.context = context;
            this.layoutRes = layoutRes;
            this.items = items;
            // A layout id of 0 means none was given and falls back to the default swatch layout.
            if (this.layoutRes == 0) {
                this.layoutRes = com.bravilin.photolab.photoeditor.R.layout.item_clgcolorpicker;
            }
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View) object);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public static class ColorValueItem implements PickerItem {
        public String color;

        public ColorValueItem(String color) {
            this.color = color;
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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with unlimited height to get its natural height, e.g.
            // children of 40px and 56px give the pager 56px.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int measuredHeight = child.getMeasuredHeight();
            if (measuredHeight > maxHeight) {
                maxHeight = measuredHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        // With a pager 1080px wide and itemWidth converting to 45px, the margin is -1035px, so
        // each page starts 45px after the previous one.
        setPageMargin(-getMeasuredWidth() + DpUtils.dpToPx(this.context, this.itemWidth));
    }

    @Override
    public void setAdapter(PagerAdapter itemPagerAdapter) {
        super.setAdapter(itemPagerAdapter);
        // Keeping every page attached lets all packed swatches draw at once; the adapter must not
        // be null.
        setOffscreenPageLimit(itemPagerAdapter.getCount());
    }

    public ColorPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Lets packed pages draw outside the current page's bounds.
        setClipChildren(false);
        setFadingEdgeLength(0);
        TypedArray attributes = this.context.obtainStyledAttributes(attributeSet, ITEM_WIDTH_ATTRS, 0, 0);
        this.itemWidth = attributes.getInt(0, 15);
        attributes.recycle();
    }
}
