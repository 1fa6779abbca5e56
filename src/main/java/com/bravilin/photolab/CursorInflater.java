/*
 * Supplies row views for a Cursor-backed list by inflating one layout resource for each new row;
 * the cursor binding is left to subclasses. The constructor sets the layout id and the inflater
 * once, and newView reads both each time it runs.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class CursorInflater extends CursorAdapter
{
    public int initialLayout;
    /**
     * This is the id that newView inflates. The field is public and not final, so a new value
     * applies only to rows inflated after the change.
     */
    public int layout;
    public LayoutInflater inflater;
    
    @Deprecated
    public CursorInflater(final Context context, final int layout, final Cursor cursor, final boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.initialLayout = layout;
        this.layout = layout;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply, while
        // the list itself adds the returned view.
        return this.inflater.inflate(this.layout, viewGroup, false);
    }
}
