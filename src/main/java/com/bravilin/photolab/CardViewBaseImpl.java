package com.bravilin.photolab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.cardview.widget.CardView$a;

/**
 * Draws the card with a RoundRectDrawable background and uses the view's own elevation and outline
 * clipping.
 */
public class CardViewBaseImpl implements CardViewImpl {
    @Override // com.bravilin.photolab.CardViewImpl
    public void initializeStatic() {
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public void initialize(CardViewDelegate cardViewDelegate, Context context, ColorStateList colorStateList, float f, float f2, float f3) {
        RoundRectDrawable roundRectDrawable = new RoundRectDrawable(colorStateList, f);
        CardView$a delegate = (CardView$a) cardViewDelegate;
        // The drawable must be on the delegate before updatePadding, which reads it back through
        // getCardBackground.
        delegate.a = roundRectDrawable;
        delegate.this$0.setBackgroundDrawable(roundRectDrawable);
        View view = delegate.this$0;
        // Clipping to the outline keeps child content inside the rounded corners.
        view.setClipToOutline(true);
        view.setElevation(f2);
        updatePadding(cardViewDelegate, f3);
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public void setRadius(CardViewDelegate cardViewDelegate, float f) {
        RoundRectDrawable background = getCardBackground(cardViewDelegate);
        // Skips the update when the radius is unchanged. Otherwise bounds are recomputed before
        // redrawing.
        if (f != background.radius) {
            background.radius = f;
            background.updateBounds(null);
            background.invalidateSelf();
        }
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public float getElevation(CardViewDelegate cardViewDelegate) {
        return ((CardView$a) cardViewDelegate).this$0.getElevation();
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public float getRadius(CardViewDelegate cardViewDelegate) {
        return getCardBackground(cardViewDelegate).radius;
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public void refreshPadding(CardViewDelegate cardViewDelegate) {
        updatePadding(cardViewDelegate, getCardBackground(cardViewDelegate).padding);
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public void setElevation(CardViewDelegate cardViewDelegate, float f) {
        ((CardView$a) cardViewDelegate).this$0.setElevation(f);
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public float getMaxElevation(CardViewDelegate cardViewDelegate) {
        return getCardBackground(cardViewDelegate).padding;
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public ColorStateList getBackgroundColor(CardViewDelegate cardViewDelegate) {
        return getCardBackground(cardViewDelegate).backgroundColor;
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public float getMinWidth(CardViewDelegate cardViewDelegate) {
        // Twice the radius, so both rounded corners fit. For example, radius 8 gives 16.
        return getCardBackground(cardViewDelegate).radius * 2.0f;
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public float getMinHeight(CardViewDelegate cardViewDelegate) {
        return getCardBackground(cardViewDelegate).radius * 2.0f;
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public void onCompatPaddingChanged(CardViewDelegate cardViewDelegate) {
        updatePadding(cardViewDelegate, getCardBackground(cardViewDelegate).padding);
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public void setBackgroundColor(CardViewDelegate cardViewDelegate, ColorStateList colorStateList) {
        RoundRectDrawable background = getCardBackground(cardViewDelegate);
        background.setBackgroundColor(colorStateList);
        background.invalidateSelf();
    }

    @Override // com.bravilin.photolab.CardViewImpl
    public void updatePadding(CardViewDelegate cardViewDelegate, float f) {
        RoundRectDrawable background = getCardBackground(cardViewDelegate);
        CardView$a delegate = (CardView$a) cardViewDelegate;
        boolean useCompatPadding = delegate.this$0.getUseCompatPadding();
        boolean preventOverlap = delegate.a();
        // The drawable is updated only when the padding or either inset flag changed.
        if (f != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventOverlap) {
            background.padding = f;
            background.insetForPadding = useCompatPadding;
            background.insetForRadius = preventOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Without compat padding, the card's content padding is set to zero.
        if (!delegate.this$0.getUseCompatPadding()) {
            delegate.b(0, 0, 0, 0);
            return;
        }
        float maxElevation = getMaxElevation(cardViewDelegate);
        float radius = getRadius(cardViewDelegate);
        // Rounded up with ceil so fractional padding never loses space. For example, 3.2 becomes
        // 4.
        int horizontalPadding = (int) Math.ceil(CardViewMath.calculateHorizontalPadding(maxElevation, radius, delegate.a()));
        int verticalPadding = (int) Math.ceil(CardViewMath.calculateVerticalPadding(maxElevation, radius, delegate.a()));
        delegate.b(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Throws ClassCastException unless the delegate is a CardView$a whose background is a
     * RoundRectDrawable.
     */
    public final RoundRectDrawable getCardBackground(CardViewDelegate cardViewDelegate) {
        return (RoundRectDrawable) ((CardView$a) cardViewDelegate).a;
    }
}
