package com.bravilin.photolab;

/**
 * One entry of the neon menu: icon, icon when selected, name, and whether it is selected.
 */
public class NeonMenuItem {
    public int icon;
    public int selectedIcon;
    public String name;
    public boolean selected;

    /**
     * icon and selectedIcon are drawable resource ids; selected decides which one is shown.
     */
    public NeonMenuItem(int icon, int selectedIcon, String name, boolean selected) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.name = name;
        this.selected = selected;
    }
}
