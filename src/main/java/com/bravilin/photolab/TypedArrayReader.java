/*
 * Wraps a TypedArray of styled attributes together with a context, so views can read attribute
 * values by index. Plain lookups pass straight through to the array. Colour-state lists, drawables
 * and fonts given as resource references are resolved through AppCompat and ResourcesCompat
 * helpers instead. Instances come from obtain or obtainWithStyle, and the getters are then called
 * on the wrapped array.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.res.ResourcesCompat.FontCallback;

public class TypedArrayReader {
    public final Context context;
    /**
     * Created by the first getFont call that gets past the zero-id check, then reused by later
     * calls as the scratch value for ResourcesCompat.
     */
    public TypedValue tmpTypedValue;
    public final TypedArray typedArr;

    public TypedArrayReader(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArr = typedArray;
    }

    public static TypedArrayReader obtain(Context context, AttributeSet attrs, int[] attrRes) {
        // Only the attributes in attrRes are read, with no default style. Getter indexes are
        // positions in attrRes, not attribute ids.
        return new TypedArrayReader(context, context.obtainStyledAttributes(attrs, attrRes));
    }

    public static TypedArrayReader obtainWithStyle(Context context, AttributeSet attrs, int[] attrIds, int defStyleAttr, int defStyleRes) {
        // Values missing from attrs fall back to the theme style named by defStyleAttr, then to
        // defStyleRes. A 0 turns either fallback off.
        return new TypedArrayReader(context, context.obtainStyledAttributes(attrs, attrIds, defStyleAttr, defStyleRes));
    }

    public boolean hasValue(int index) {
        return this.typedArr.hasValue(index);
    }

    public boolean getBoolean(int index, boolean defValue) {
        return this.typedArr.getBoolean(index, defValue);
    }

    public int getInt(int index, int defValue) {
        return this.typedArr.getInt(index, defValue);
    }

    public int getColor(int index, int defValue) {
        return this.typedArr.getColor(index, defValue);
    }

    public String getString(int index) {
        return this.typedArr.getString(index);
    }

    public ColorStateList getColorStateList(int index) {
        ColorStateList colorStateList;
        int resourceId;
        // A referenced resource is resolved through AppCompatResources first. An unset value, a zero id
        // or a null result falls back to the array's own lookup.
        if (this.typedArr.hasValue(index) && (resourceId = this.typedArr.getResourceId(index, 0)) != 0 && (colorStateList = AppCompatResources.getColorStateList(this.context, resourceId)) != null) {
            return colorStateList;
        }
        // For example, an attribute given as a literal colour has resource id 0, so the list is
        // built here from that single colour.
        return this.typedArr.getColorStateList(index);
    }

    public CharSequence getText(int index) {
        return this.typedArr.getText(index);
    }

    public float getDimension(int index, float defValue) {
        return this.typedArr.getDimension(index, defValue);
    }

    public int getDimensionPixelOffset(int index, int defValue) {
        return this.typedArr.getDimensionPixelOffset(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return this.typedArr.getDimensionPixelSize(index, defValue);
    }

    public int getLayoutDimension(int index, int defValue) {
        return this.typedArr.getLayoutDimension(index, defValue);
    }

    public int getResourceId(int index, int defValue) {
        return this.typedArr.getResourceId(index, defValue);
    }

    public Drawable getDrawable(int index) {
        // Only a non-zero resource id goes through AppCompatResources. An inline value has id 0
        // and is read by the array itself.
        if (this.typedArr.hasValue(index) && this.typedArr.getResourceId(index, 0) != 0) {
            return AppCompatResources.getDrawable(this.context, this.typedArr.getResourceId(index, 0));
        }
        return this.typedArr.getDrawable(index);
    }

    public Drawable getCachedDrawable(int index) {
        int resourceId;
        // Unlike getDrawable, this has no fallback: an unset attribute or a non-resource value
        // returns null.
        if (!this.typedArr.hasValue(index) || (resourceId = this.typedArr.getResourceId(index, 0)) == 0) {
            return null;
        }
        AppCompatDrawableManager manager = AppCompatDrawableManager.get();
        Drawable drawable;
        // The manager is one shared instance, so the lookup runs while holding its lock.
        synchronized (manager) {
            drawable = manager.getDrawable(this.context, resourceId);
        }
        return drawable;
    }

    public Typeface getFont(int index, int style, FontCallback fontCallback) {
        int resourceId = this.typedArr.getResourceId(index, 0);
        // Fonts are loaded only through a resource reference. Id 0 means unset or not a resource,
        // and the method returns null.
        if (resourceId == 0) {
            return null;
        }
        if (this.tmpTypedValue == null) {
            this.tmpTypedValue = new TypedValue();
        }
        // A restricted context also returns null, even though the scratch TypedValue has already
        // been created above.
        if (this.context.isRestricted()) {
            return null;
        }
        return ResourcesCompat.getFont(this.context, resourceId, this.tmpTypedValue, style, fontCallback);
    }
}
