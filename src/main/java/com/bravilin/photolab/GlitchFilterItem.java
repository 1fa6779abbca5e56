package com.bravilin.photolab;

/**
 * One entry of the glitch filter list; only its name is read.
 */
public class GlitchFilterItem {
    public String name;

    /**
     * first, second and twoChannel are accepted but dropped.
     */
    public GlitchFilterItem(String name, float first, float second, boolean twoChannel) {
        this.name = name;
    }
}
