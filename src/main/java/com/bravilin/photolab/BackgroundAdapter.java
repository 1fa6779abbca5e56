package com.bravilin.photolab;

/**
 * Square fit's background colours: the colour list without the "none" entry; a tap gives the
 * colour to the fragment.
 */
public class BackgroundAdapter extends ColorPickerAdapter {

    public interface Listener extends ColorPickListener {
    }

    public BackgroundAdapter(SquareFitFragment fragment) {
        // The fragment serves both as the context source and as the colour-pick listener.
        super(fragment.getContext(), fragment);
    }
}
