package com.bravilin.photolab;

/**
 * One entry of the glitch filter list; only its name is read.
 */
public class FilterItem2 {
    public String name;

    public FilterItem2(String name, float first, float second, boolean twoChannel) {
        this.name = name;
    }
}
