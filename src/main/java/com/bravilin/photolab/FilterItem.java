package com.bravilin.photolab;

/**
 * One filter: its display name and its CGE filter config.
 */
public class FilterItem {
    /**
     * Both fields are final, so an item never changes after construction.
     */
    public final String name;
    public final String config;

    public FilterItem(String name, String config) {
        this.name = name;
        this.config = config;
    }
}
