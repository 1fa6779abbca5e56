package com.bravilin.photolab;

/**
 * Keeps the caller's array itself, not a copy, so later changes to it show here.
 */
public final class ElementProvider implements ElementHolder {

    public final Element[] elements;

    public ElementProvider(Element[] elements) {
        this.elements = elements;
    }
}
