/*
 * Helpers that read colours from the current theme. getThemeAttrColor and getThemeColorStateList
 * resolve one attribute at a time through a shared one-slot array. getDisabledThemeColor builds on
 * both: it prefers the disabled state of a stateful list, otherwise it fades the plain colour by
 * the theme's disabledAlpha. checkAppCompatTheme only logs.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

public class ThemeUtils {
    /**
     * A per-thread TypedValue, reused by getDisabledThemeColor instead of allocating one on each
     * call.
     */
    public static final ThreadLocal<TypedValue> tempValue = new ThreadLocal<>();
    /**
     * The negated attribute matches states where enabled is absent, that is the disabled state.
     */
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * One-element array shared by the attribute readers; each call writes its attribute into slot
     * 0 before obtainStyledAttributes.
     */
    public static final int[] TEMP_ARRAY = new int[1];

    /**
     * Looks for windowActionBar in the AppCompatTheme attributes. If it is missing, this
     * only logs and never throws.
     */
    public static void checkAppCompatTheme(View view, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            if (!typedArray.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                Log.e("ThemeUtils", "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even if the check throws.
            typedArray.recycle();
        }
    }

    /**
     * A stateful list gives its colour for the disabled state, falling back to its default colour.
     * Otherwise the plain attribute colour has its alpha multiplied by disabledAlpha.
     */
    public static int getDisabledThemeColor(Context context, int attr) {
        ColorStateList themeColorStateList = getThemeColorStateList(context, attr);
        if (themeColorStateList != null && themeColorStateList.isStateful()) {
            return themeColorStateList.getColorForState(DISABLED_STATE_SET, themeColorStateList.getDefaultColor());
        }
        ThreadLocal<TypedValue> threadLocal = tempValue;
        TypedValue typedValue = threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
        float disabledAlpha = typedValue.getFloat();
        int themeAttrColor = getThemeAttrColor(context, attr);
        // For example, an opaque colour with alpha 255 and disabledAlpha 0.5 gets alpha
        // Math.round(127.5) = 128, with RGB unchanged.
        return ColorUtils.setAlphaComponent(themeAttrColor, Math.round(Color.alpha(themeAttrColor) * disabledAlpha));
    }

    public static int getThemeAttrColor(Context context, int attr) {
        int[] attrs = TEMP_ARRAY;
        attrs[0] = attr;
        TypedArray typedArray = context.obtainStyledAttributes(null, attrs);
        try {
            // Returns 0, transparent black, when the attribute has no colour value.
            return typedArray.getColor(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * First tries to load a colour state list by resource id through AppCompatResources. Otherwise it
     * falls back to TypedArray's own reading, which can return null when the attribute has no
     * value.
     */
    public static ColorStateList getThemeColorStateList(Context context, int attr) {
        int[] attrs = TEMP_ARRAY;
        attrs[0] = attr;
        TypedArray typedArray = context.obtainStyledAttributes(null, attrs);
        try {
            if (typedArray.hasValue(0)) {
                int resourceId = typedArray.getResourceId(0, 0);
                // A resource id of 0 means the value is not a resource reference, for example an
                // inline colour, so it goes to the fallback.
                if (resourceId != 0) {
                    ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                    if (colorStateList != null) {
                        return colorStateList;
                    }
                }
            }
            return typedArray.getColorStateList(0);
        } finally {
            // Runs after the return value has been computed, so the result is read before the
            // array is recycled.
            typedArray.recycle();
        }
    }
}
