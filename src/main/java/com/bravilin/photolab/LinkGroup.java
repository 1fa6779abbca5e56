package com.bravilin.photolab;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Widgets solved together in one direction: 0 is horizontal, 1 is vertical, 2 is both. Each group
 * takes the next id from a counter shared by all groups.
 */
public class LinkGroup {
    public ArrayList<ConstraintWidget> members = new ArrayList<ConstraintWidget>();
    public int groupId = -1;
    public int direction = 0;

    public ArrayList<GroupSnapshot> snapshots = null;

    public int mergedInto = -1;
    public class GroupSnapshot {
        public GroupSnapshot(ConstraintWidget widget, LinearSystem system, int orientation) {
            new WeakReference<ConstraintWidget>(widget);
            system.getVariableValue(widget.leftAnchor);
            system.getVariableValue(widget.topAnchor);
            system.getVariableValue(widget.rightAnchor);
            system.getVariableValue(widget.bottomAnchor);
            system.getVariableValue(widget.baselineAnchor);
        }
    }


    /**
     * Shared by every instance. Ids go up from 0 in the order groups are constructed.
     */
    public static int nextId;
    public LinkGroup(int direction) {
        this.groupId = nextId++;
        this.direction = direction;
    }

    /**
     * Rejects duplicates. Returns false when the widget is already a member.
     */
    public boolean addMember(ConstraintWidget widget) {
        if (members.contains(widget)) {
            return false;
        }
        members.add(widget);
        return true;
    }

    /**
     * If this group was merged into a group still in the list, its members are linked into that
     * group again. A group with no members removes itself from the list.
     */
    public void mergeInto(ArrayList<LinkGroup> list) {
        int nb = members.size();
        if (mergedInto != -1 && nb > 0) {
            for (int i = 0; i < list.size(); i++) {
                LinkGroup group = list.get(i);
                if (mergedInto == group.groupId) {
                    linkTo(direction, group);
                }
            }
        }
        if (nb == 0) {
            list.remove(this);
        }
    }

    /**
     * Solves the parent container together with every member and returns the container's extent in
     * the given direction. An empty group returns 0 and does not touch the solver. Every member is
     * assumed to share the first member's parent, which must be a ConstraintLayoutWidget.
     */
    public int measureExtent(LinearSystem system, int direction) {
        int nb = members.size();
        if (nb == 0) {
            return 0;
        }
        ArrayList<ConstraintWidget> widgets = members;

        ConstraintLayoutWidget container =
                (ConstraintLayoutWidget) widgets.get(0).parent;

        // Reset first so rows from an earlier solve do not affect this one.
        system.reset();
        container.addToSolver(system, false);

        for (int i = 0; i < widgets.size(); i++) {
            ConstraintWidget w = widgets.get(i);
            w.addToSolver(system, false);
        }

        // Chain constraints are added only when the container has chains in the requested
        // direction.
        if (direction == 0 && container.horizontalChainCount > 0) {
            ChainSolver.applyChainConstraints(container, system, widgets, 0);
        }
        if (direction == 1 && container.verticalChainCount > 0) {
            ChainSolver.applyChainConstraints(container, system, widgets, 1);
        }
        // A solver failure is only logged, and the values read below are whatever the system then
        // holds.
        try {
            system.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        snapshots = new ArrayList<GroupSnapshot>();
        for (int i = 0; i < widgets.size(); i++) {
            ConstraintWidget widget = widgets.get(i);
            LinkGroup.GroupSnapshot snapshot = new LinkGroup.GroupSnapshot(widget, system, direction);
            snapshots.add(snapshot);
        }
        // Values are read before the reset, which clears them. Example: left 0 and right 320 give
        // 320.
        if (direction == 0) {
            int min = system.getVariableValue(container.leftAnchor);
            int max = system.getVariableValue(container.rightAnchor);
            system.reset();
            return max - min;
        } else {
            int min = system.getVariableValue(container.topAnchor);
            int max = system.getVariableValue(container.bottomAnchor);
            system.reset();
            return max - min;
        }
    }

    /**
     * Adds every member to the target group, skipping duplicates, and points each member's group
     * id for the direction at it. This group still lists its own members afterwards.
     */
    public void linkTo(int direction, LinkGroup group) {
        for (ConstraintWidget widget : members) {
            group.addMember(widget);
            if (direction == 0) {
                widget.horizontalGroup = group.groupId;
            } else {
                widget.verticalGroup = group.groupId;
            }
        }
        mergedInto = group.groupId;
    }

    @Override
    public String toString() {
        String mStr = "Unknown";
        if (direction == 0) {
            mStr = "Horizontal";
        } else if (direction == 1) {
            mStr = "Vertical";
        } else if (direction == 2) {
            mStr = "Both";
        }
        String ret = (mStr + " [" + groupId + "] <");
        for (ConstraintWidget widget : members) {
            ret += " " + widget.debugName;
        }
        ret += " >";
        return ret;
    }
}
