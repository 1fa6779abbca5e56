/*
 * Base class for popups that show a menu in a list, acting as the list popup, the menu presenter
 * and the item click listener at once. Subclasses supply the anchor, offsets, gravity, modality
 * and menu. The base class gives static helpers to size the list to its widest row and to test for
 * visible icons. It sends each item click to the menu's performItemAction.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

public abstract class BaseMenuPopup implements ListPopup, MenuPresenter, AdapterView.OnItemClickListener {

    public Rect bounds;

    /**
     * Measures each adapter row with unspecified specs and returns the widest, capped at
     * maxAllowedWidth; an empty adapter gives 0. The adapter must be a MenuAdapter or the cast
     * throws.
     */
    public static int measureContentWidth(ListAdapter listAdapter, ViewGroup viewGroup, Context context, int maxAllowedWidth) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        MenuAdapter menuAdapter = (MenuAdapter) listAdapter;
        int count = menuAdapter.getCount();
        int maxWidth = 0;
        int itemType = 0;
        View itemView = null;
        FrameLayout frameLayout = null;
        for (int index = 0; index < count; index++) {
            int itemViewType = menuAdapter.getItemViewType(index);
            // A measured view is passed back to getView only for rows of the same view type and is
            // dropped on a type change. For example, types 0, 0, 1 reuse the first row's view for
            // the second row but not for the third.
            if (itemViewType != itemType) {
                itemView = null;
                itemType = itemViewType;
            }
            // One FrameLayout, made for the first row, serves as the parent for every getView
            // call.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            View measuredView = menuAdapter.getView(index, itemView, frameLayout);
            measuredView.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = measuredView.getMeasuredWidth();
            // Returns early once a row reaches the cap: with a cap of 300, a 320-pixel row returns
            // 300 without measuring the rest.
            if (measuredWidth >= maxAllowedWidth) {
                return maxAllowedWidth;
            }
            itemView = measuredView;
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth;
            }
        }
        return maxWidth;
    }

    /**
     * Hidden items' icons are ignored, and an empty menu gives false.
     */
    public static boolean hasVisibleIcons(MenuBuilder menuBuilder) {
        int size = menuBuilder.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menuBuilder.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    public abstract void setAnchorView(View view);

    public abstract void setDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setDropDownGravity(int gravity);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setMenu(MenuBuilder menuBuilder);

    public abstract void setModal(boolean modal);

    public abstract void setVerticalOffset(int offset);

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public boolean collapseItemActionView(MenuBuilder menuBuilder, MenuItemImpl menuItemImpl) {
        return false;
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public boolean expandItemActionView(MenuBuilder menuBuilder, MenuItemImpl menuItemImpl) {
        return false;
    }

    @Override // androidx.appcompat.view.menu.MenuPresenter
    public void initForMenu(Context context, MenuBuilder menuBuilder) {
    }

    public boolean isSelectable() {
        return true;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MenuAdapter menuAdapter;
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        // With header or footer views the adapter is wrapped. The menu is taken from the inner
        // adapter, but the item is still looked up through the wrapper, because its position
        // includes the headers.
        if (listAdapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
            menuAdapter = (MenuAdapter) headerViewListAdapter.getWrappedAdapter();
            listAdapter = headerViewListAdapter;
        } else {
            menuAdapter = (MenuAdapter) listAdapter;
        }
        // The flag is 0 when isSelectable is true and 4 otherwise. The looked-up item is cast to
        // MenuItem, so the adapter's items must be menu items.
        menuAdapter.getAdapterMenu().performItemAction((MenuItem) listAdapter.getItem(position), this, isSelectable() ? 0 : 4);
    }
}
