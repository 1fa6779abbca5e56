package com.bravilin.photolab;

import android.view.ViewTreeObserver;

import java.util.Objects;

public class LayoutAdapterInitializer implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EffectFragment fragment;

    public LayoutAdapterInitializer(EffectFragment effectFragment) {

        this.fragment = effectFragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first means the adapter is built on the first layout pass only, not on
        // every later one.
        this.fragment.effectList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        EffectFragment effectFragment = this.fragment;
        this.fragment.effectList.getHeight();
        effectFragment.effectAdapter = new EffectItemAdapter(effectFragment.effectAssets, this.fragment.getActivity());
        EffectFragment effectFragment2 = this.fragment;
        effectFragment2.effectList.setAdapter(effectFragment2.effectAdapter);
        final EffectFragment effectFragment3 = this.fragment;
        Objects.requireNonNull(effectFragment3);
        try {
            // The listener is attached after the adapter is set. If this fails, it is only printed
            // and the adapter has no selection listener.
            effectFragment3.effectAdapter.selectionListener = new EffectSelectedListener(effectFragment3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
