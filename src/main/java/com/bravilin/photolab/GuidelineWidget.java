package com.bravilin.photolab;

/**
 * Zero-thickness widget that spans its parent along one axis. A single anchor positions it: top
 * when horizontal (0), left when vertical (1).
 */
public class GuidelineWidget extends ConstraintWidget {

    public float percent = -1;
    public int beginOffset = -1;
    public int endOffset = -1;
    public ConstraintAnchor anchor = topAnchor;
    public int orientation = 0; // HORIZONTAL
    public boolean positionSet;

    public GuidelineWidget() {
        // Only the one anchor is registered, and every listAnchors slot points at it, so any
        // lookup yields that anchor.
        anchors.clear();
        anchors.add(anchor);
        final int count = listAnchors.length;
        for (int i = 0; i < count; i++) {
            listAnchors[i] = anchor;
        }
    }

    @Override
    public boolean isPositionSet() {
        return positionSet;
    }

    @Override
    public void applyConstraints(LinearSystem system, boolean hasSecondary) {
        // Without a parent there is no size to span, so nothing is applied.
        if (parentWidget == null) {
            return;
        }
        // The solved anchor value becomes x when vertical or y when horizontal. The other
        // coordinate is 0, and the spanned length matches the parent.
        int left = system.getObjectVariableValue(anchor);
        if (orientation == 1) { // VERTICAL
            x = left;
            y = 0;
            setHeight(parentWidget.getHeight());
            setWidth(0);
        } else { // HORIZONTAL
            x = 0;
            y = left;
            setWidth(parentWidget.getWidth());
            setHeight(0);
        }
    }

    /**
     * A fixed position is used by the next addToSolver pass only, because that pass clears
     * positionSet.
     */
    public void setPosition(int position) {
        anchor.finalValue = position;
        anchor.hasFinalValue = true;
        positionSet = true;
    }

    public void setOrientation(int orientation) {
        // The same orientation returns early, so the anchor lists are not rebuilt.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        anchors.clear();
        if (this.orientation == 1) { // VERTICAL
            anchor = leftAnchor;
        } else { // HORIZONTAL
            anchor = topAnchor;
        }
        anchors.add(anchor);
        final int count = listAnchors.length;
        for (int i = 0; i < count; i++) {
            listAnchors[i] = anchor;
        }
    }

    @Override
    public boolean isResolved() {
        return positionSet;
    }

    @Override
    public void addToSolver(LinearSystem system, boolean addPosition) {
        final DimensionBehaviour wrapContent = DimensionBehaviour.WRAP_CONTENT;
        ConstraintLayoutWidget p = (ConstraintLayoutWidget) parentWidget;
        if (p == null) {
            return;
        }
        // By default the parent's left and right edges are used with horizontal wrap. A horizontal
        // guideline switches to top and bottom with vertical wrap.
        ConstraintAnchor left = p.getAnchor(ConstraintAnchor.AnchorType.LEFT);
        ConstraintAnchor right = p.getAnchor(ConstraintAnchor.AnchorType.RIGHT);
        ConstraintWidget parent = parentWidget;
        boolean wrapX = parent != null && parent.dimensionBehaviors[0] == wrapContent;
        if (orientation == 0) {
            left = p.getAnchor(ConstraintAnchor.AnchorType.TOP);
            right = p.getAnchor(ConstraintAnchor.AnchorType.BOTTOM);
            parent = parentWidget;
            wrapX = parent != null && parent.dimensionBehaviors[1] == wrapContent;
        }
        // A fixed position takes precedence over offsets and percent. Only the wrap bounds at
        // strength 5 are still added.
        if (positionSet && anchor.hasFinalValue) {
            SolverVariable var = system.createObjectVariable(anchor);
            system.addEquality(var, anchor.getFinalValue());
            if (beginOffset != -1) {
                if (wrapX) {
                    system.addGreaterThan(system.createObjectVariable(right), var, 0, 5);
                }
            } else if (endOffset != -1) {
                if (wrapX) {
                    SolverVariable rightVar = system.createObjectVariable(right);
                    system.addGreaterThan(var, system.createObjectVariable(left), 0, 5);
                    system.addGreaterThan(rightVar, var, 0, 5);
                }
            }
            // Cleared so the next pass falls back to offsets or percent.
            positionSet = false;
            return;
        }
        // Priority is beginOffset, then endOffset, then percent; -1 means unset for each.
        if (beginOffset != -1) {
            SolverVariable var = system.createObjectVariable(anchor);
            // The anchor is set to the near edge plus beginOffset at strength 8.
            system.addEquality(var, system.createObjectVariable(left), beginOffset, 8);
            if (wrapX) {
                system.addGreaterThan(system.createObjectVariable(right), var, 0, 5);
            }
        } else if (endOffset != -1) {
            SolverVariable var = system.createObjectVariable(anchor);
            SolverVariable rightVar = system.createObjectVariable(right);
            // The anchor is set to the far edge minus endOffset. For example, endOffset 40 with
            // the edge at 1000 gives 960.
            system.addEquality(var, rightVar, -endOffset, 8);
            if (wrapX) {
                system.addGreaterThan(var, system.createObjectVariable(left), 0, 5);
                system.addGreaterThan(rightVar, var, 0, 5);
            }
        } else if (percent != -1) {
            SolverVariable var = system.createObjectVariable(anchor);
            SolverVariable rightVar = system.createObjectVariable(right);
            float percent = this.percent;
            // The row reads as anchor = percent × far edge, taken from the edge value alone. For
            // example, 0.25 with the edge at 800 places it at 200.
            ArrayRow percentRow = system.createRow();
            percentRow.variables.put(var, -1);
            percentRow.variables.put(rightVar, percent);
            system.addConstraint(percentRow);
        }
    }

    @Override
    public boolean isCenterable() {
        return true;
    }

    @Override
    public ConstraintAnchor getAnchor(ConstraintAnchor.AnchorType anchorType) {
        switch (anchorType) {
            case LEFT:
            case RIGHT:
                if (orientation == 1) {
                    return anchor;
                }
                break;
            case TOP:
            case BOTTOM:
                if (orientation == 0) {
                    return anchor;
                }
                break;
            case BASELINE:
            case CENTER:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return null;
        }
        // An axis that doesn't match the orientation breaks out to here; LEFT on a horizontal
        // guideline, for example, throws.
        throw new AssertionError(anchorType.name());
    }
}
