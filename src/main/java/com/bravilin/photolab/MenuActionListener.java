/*
 * Callback contract for an item being checked or selected in a MenuBuilder; each method receives
 * both the menu and the item.
 */
package com.bravilin.photolab;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuActionListener {
    void onMenuItemChecked(MenuBuilder menu, MenuItem item);
    void onMenuItemSelected(MenuBuilder menu, MenuItem item);
}
