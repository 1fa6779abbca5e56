/*
 * inflate uses the parent only for its Context; the layout goes into root and is attached there
 * only when attach is true. concat runs appendAll on a fresh builder, so both return the joined
 * text. appendAll also leaves the parts appended to the caller's builder.
 */
package com.bravilin.photolab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small string and view helpers shared by the screens.
 */
public final class StringUtils {
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static String appendAll(StringBuilder sb, String... parts) {
        for (String part : parts) {
            // A null part appends the text "null", as StringBuilder does.
            sb.append(part);
        }
        return sb.toString();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void setIconColor(androidx.fragment.app.Fragment fragment, int colorRes, android.widget.ImageView icon) {
        // Resolves the colour resource to an int and tints the icon with it.
        icon.setColorFilter(fragment.getResources().getColor(colorRes));
    }

    public static void setButtonImage(androidx.fragment.app.Fragment fragment, int drawableRes, android.widget.ImageButton button) {
        button.setImageResource(drawableRes);
    }

    public static String concat(String... parts) {
        return appendAll(new StringBuilder(), parts);
    }
}
