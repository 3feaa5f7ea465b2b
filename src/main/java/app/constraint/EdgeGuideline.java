/*
 * Models a guideline widget: one anchor placed at a fixed offset from the parent's start edge, at
 * a fixed offset from its end edge, or at a fraction of it. Each setter selects one mode and
 * clears the others, and applyConstraints turns the chosen mode into equations. setAnchorOffset
 * pins a known position for a single pass, and resetAnchors copies the solved position into the
 * widget's bounds.
 */
package app.constraint;

import app.solver.EquationSystem;
import app.solver.EquationVariable;

public class EdgeGuideline extends LayoutWidget {
    /**
     * -1 marks a mode as unused, and all three stay unused until a setter runs.
     */
    protected float percent = -1;
    protected int startMargin = -1;
    protected int endMargin = -1;
    protected boolean visible = true;
    private WidgetAnchor anchor;
    private int orientation;
    private int lastOrientation;
    private boolean needsSolve;

    /**
     * Starts in orientation 0 on the top anchor, and every side slot points at that one anchor.
     */
    public EdgeGuideline() {
        orientation = 0;
        anchor = topAnchor;
        lastOrientation = orientation;
        anchors.clear();
        anchors.add(anchor);
        int len = sideAnchors.length;
        for (int i = 0; i < len; i++) sideAnchors[i] = anchor;
    }

    public void setGuidePercent(float value) {

        // Values of -1 or less are ignored, so the current mode stays as it was.
        if (value > -1) {
            percent = value;
            startMargin = -1;
            endMargin = -1;
        }
    }


    public void setOrientation(int value) {
        // Only a real change rebuilds the anchors; 1 selects the left anchor and any other value
        // selects the top anchor.
        if (orientation != value) {
            orientation = value;
            anchors.clear();

            if (orientation == 1)
                anchor = leftAnchor;
            else
                anchor = topAnchor;
            anchors.add(anchor);
            int length = sideAnchors.length;
            for (int i = 0; i < length; i++) sideAnchors[i] = anchor;
        }
    }

    @Override
    public void applyConstraints(EquationSystem system, boolean addAdditionalEquality) {
        LayoutWidget parent = (WidgetContainer) getParent();
        if (parent == null) return;

        WidgetAnchor left = parent.getAnchor(WidgetAnchor.Side.LEFT);
        WidgetAnchor right = parent.getAnchor(WidgetAnchor.Side.RIGHT);

        LayoutWidget container = parentWidget;
        // Bounding inequalities are added only when the parent wraps content on the guideline's
        // axis: size index 0 for orientation 1, index 1 for orientation 0.
        boolean useRelax = container != null && (container.sizeBehaviours[0] == LayoutWidget.SizeBehaviour.WRAP_CONTENT);

        // Orientation 0 works vertically, so the edges become the parent's top and bottom.
        if (orientation == 0) {
            left = parent.getAnchor(WidgetAnchor.Side.TOP);
            right = parent.getAnchor(WidgetAnchor.Side.BOTTOM);
            if (parentWidget != null)
                useRelax = parentWidget.sizeBehaviours[1] == LayoutWidget.SizeBehaviour.WRAP_CONTENT;
        }

        // A position from setAnchorOffset is fixed for one pass, adding only the active margin
        // mode's bounding inequalities, and then the flag is cleared.
        if (needsSolve && anchor.hasFinalValue()) {
            EquationVariable solverAnchor = system.createVariable(anchor);
            int positionToSet = anchor.getFinalValue();
            system.addFixedEquality(solverAnchor, positionToSet);

            if (startMargin != -1) {
                if (useRelax) {
                    system.addGreaterThan(system.createVariable(right), solverAnchor, 0, 5);
                }
            } else if (endMargin != -1) {
                if (useRelax) {
                    EquationVariable parentEnd = system.createVariable(right);
                    system.addGreaterThan(solverAnchor, system.createVariable(left), 0, 5);
                    system.addGreaterThan(parentEnd, solverAnchor, 0, 5);
                }
            }
            needsSolve = false;
            return;
        }

        if (startMargin != -1) {
            EquationVariable solverAnchor = system.createVariable(anchor);
            // Example: startMargin 16 gives anchor = parent start + 16.
            system.addEquality(solverAnchor, system.createVariable(left), startMargin, 8);
            if (useRelax) {
                system.addGreaterThan(system.createVariable(right), solverAnchor, 0, 5);
            }
        } else if (endMargin != -1) {
            EquationVariable solverAnchor = system.createVariable(anchor);
            EquationVariable solverEnd = system.createVariable(right);
            // Example: endMargin 20 gives anchor = parent end - 20.
            system.addEquality(solverAnchor, solverEnd, -endMargin, 8);
            if (useRelax) {
                system.addGreaterThan(solverAnchor, system.createVariable(left), 0, 5);
                system.addGreaterThan(solverEnd, solverAnchor, 0, 5);
            }
        } else if (percent != -1) {
            system.addConstraint(EquationSystem.createPercentRow(system, system.createVariable(anchor), system.createVariable(right), percent));
        }

    }

    @Override
    public boolean canResolveEarly() {
        return true;
    }

    @Override
    public boolean needsSolving() {
        return needsSolve;
    }

    @Override
    public WidgetAnchor getAnchor(WidgetAnchor.Side anchorType) {
        // Sides are matched by their ordinal in the Side enum
        switch (anchorType.ordinal()) {
            // Ordinals 1 and 3 return the anchor only in orientation 1, ordinals 2 and 4 only in
            // orientation 0; anything else gives null.
            case 1:
            case 3:
                if (orientation == 1) return anchor;
                return null;
            case 2:
            case 4:
                if (orientation == 0) return anchor;
                return null;
        }
        return null;
    }

    @Override
    public boolean isSolvePending() {
        return needsSolve;
    }

    @Override
    public void resetAnchors(EquationSystem system, boolean changed) {
        if (getParent() == null) return;

        // Orientation 1 becomes a zero-width line at the solved x spanning the parent's height,
        // otherwise a zero-height line at the solved y spanning its width.
        int cleanupPosition = system.getVariableValue(anchor);
        if (orientation == 1) {
            setX(cleanupPosition);
            setY(0);
            setHeight(getParent().getHeight());
            setWidth(0);
        } else {
            setX(0);
            setY(cleanupPosition);
            setWidth(getParent().getWidth());
            setHeight(0);
        }
    }

    public WidgetAnchor getAnchorObject() {
        return anchor;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getStartMargin() {
        return startMargin;
    }

    public int getEndMargin() {
        return endMargin;
    }

    public float getPercent() {
        return percent;
    }

    /**
     * Takes effect on the next applyConstraints call, which fixes the anchor at this value.
     */
    public void setAnchorOffset(int offset) {
        anchor.setFinalValue(offset);
        needsSolve = true;
    }

    /**
     * Negative values are ignored, while 0 is accepted as a margin.
     */
    public void setGuideBegin(int begin) {
        if (begin > -1) {
            percent = -1;
            startMargin = begin;
            endMargin = -1;
        }
    }

    public void setGuideEnd(int end) {
        if (end > -1) {
            percent = -1;
            startMargin = -1;
            endMargin = end;
        }
    }
}
