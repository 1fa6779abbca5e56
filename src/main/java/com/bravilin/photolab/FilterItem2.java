package com.bravilin.photolab;

/**
 * One entry of the glitch filter list.
 */
public class FilterItem2 {
    public String name;
    public float first;
    public float second;
    public boolean twoChannel;

    public FilterItem2(String name, float first, float second, boolean twoChannel) {
        this.name = name;
        this.first = first;
        this.second = second;
        this.twoChannel = twoChannel;
    }
}
