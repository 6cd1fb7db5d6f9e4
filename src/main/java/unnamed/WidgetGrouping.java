/*
 * Splits a constraint layout container's children into WidgetGroups for each orientation, 0 for
 * horizontal and 1 for vertical, by following anchor links, then uses the groups to fix a
 * wrap-content container's size. computeGroups vets the children, sorts them into guidelines,
 * helper widgets and unconstrained widgets, and seeds groups in a fixed order through
 * findOrCreateGroup. findOrCreateGroup stamps each widget's horizontalGroup or verticalGroup with
 * the group id and passes the group on to the widget's anchors through findDependents. Those
 * stamped ids are the shared state that lets a walk recognise a widget it has already grouped and
 * merge groups that meet. Finally, groups tied across both dimensions are merged, and the groups
 * are measured with measureWrap.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Flow;
import androidx.constraintlayout.core.widgets.Guideline;
import androidx.constraintlayout.core.widgets.HelperWidget;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class WidgetGrouping {
    /**
     * Returns the group the widget ends up in for this orientation. That may be the passed group,
     * an existing group the passed group was merged into, or a new group.
     */
    public static WidgetGroup findOrCreateGroup(ConstraintWidget widget, int orientation, ArrayList<WidgetGroup> widgetgroups, WidgetGroup group) {
        int i;
        int j;
        // This is the widget's current group id for the orientation, and -1 means it has not been
        // grouped yet.
        if (orientation == 0)
            i = widget.horizontalGroup;
        else
            i = widget.verticalGroup;
        // The widget already sits in another group. If a group was passed, its members move into
        // that one and it is dropped from the list, and the walk continues there. For example, a
        // widget with horizontalGroup 3 reached while building group 5 moves group 5's members
        // into group 3.
        if ((i != -1) && ((group == null) || (i != group.getId()))) {
            for (j = 0; ; j++) {
                if (j >= widgetgroups.size())
                    break;
                WidgetGroup widgetgroup = widgetgroups.get(j);
                if (widgetgroup.getId() != i)
                    continue;
                if (group != null) {
                    group.moveTo(orientation, widgetgroup);
                    widgetgroups.remove(group);
                }
                group = widgetgroup;
                break;
            }
        } else if (i != -1) {
            return group;
        }
        // With no group yet, a helper widget takes the group a dependent already holds, or else a
        // new group with this orientation is made. The chosen group is then appended to
        // widgetgroups.
        if (group == null) {
            if (widget instanceof HelperWidget) {
                j = ((HelperWidget) widget).findGroupInDependents(orientation);
                if (j != -1) {
                    for (i = 0; i < widgetgroups.size(); i++) {
                        WidgetGroup candidate = widgetgroups.get(i);
                        if (candidate.getId() != j) {
                            continue;
                        }
                        group = candidate;
                        break;
                    }
                }
            }
            if (group == null)
                group = new WidgetGroup(orientation);
            widgetgroups.add(group);
        }
        // Anchors are walked only when add(widget) returns true. A widget the group does not accept
        // ends the walk here.
        if (group.add(widget)) {
            if (widget instanceof Guideline) {
                Guideline guideline = (Guideline) widget;
                // the anchor's dependents are grouped along the opposite orientation
                if (guideline.getOrientation() == 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                guideline.getAnchor().findDependents(i, widgetgroups, group);
            }
            // The stored id is what the checks at the top of this method compare against on later
            // visits. Horizontal walks follow the left, right and center anchors, and vertical
            // walks follow top, baseline, bottom and center.
            j = group.getId();
            if (orientation == 0) {
                widget.horizontalGroup = j;
                widget.mLeft.findDependents(orientation, widgetgroups, group);
                widget.mRight.findDependents(orientation, widgetgroups, group);
            } else {
                widget.verticalGroup = j;
                widget.mTop.findDependents(orientation, widgetgroups, group);
                widget.mBaseline.findDependents(orientation, widgetgroups, group);
                widget.mBottom.findDependents(orientation, widgetgroups, group);
            }
            widget.mCenter.findDependents(orientation, widgetgroups, group);
        }
        return group;
    }

    /**
     * Linear scan over the groups that returns the first one whose id matches, or null when none
     * does.
     */
    private static WidgetGroup findGroupById(ArrayList<WidgetGroup> groups, int groupId) {
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            WidgetGroup group = groups.get(i);
            if (groupId == group.getId()) {
                return group;
            }
        }
        return null;
    }

    /**
     * Returns false and leaves the container's sizing untouched when a child is a Flow, when a
     * child fails shouldGroupDimensions, or when fewer than two groups result. Returns true only
     * if a wrap-content width or height was fixed from a group's measure.
     */
    public static boolean computeGroups(ConstraintWidgetContainer container, BasicMeasure.Measurer measurer) {
        int k;
        WidgetGroup widgetgroup;
        ArrayList<ConstraintWidget> widgets = container.getChildren();
        int size = widgets.size();
        // Both checks run before the metrics counter or any grouping, so an early false leaves the
        // container and its children as they were.
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = widgets.get(i);
            if (!shouldGroupDimensions(container.getHorizontalDimensionBehaviour(), container.getVerticalDimensionBehaviour(), widget.getHorizontalDimensionBehaviour(), widget.getVerticalDimensionBehaviour()))
                return false;
            if (widget instanceof Flow)
                return false;
        }
        if (container.mMetrics != null) {
            container.mMetrics.grouping++;
        }
        ArrayList<Guideline> horizontalGuidelines = null;
        ArrayList<Guideline> verticalGuidelines = null;
        ArrayList<HelperWidget> horizontalVirtualWidgets = null;
        ArrayList<HelperWidget> verticalVirtualWidgets = null;
        ArrayList<ConstraintWidget> freeHorizontalWidgets = null;
        ArrayList<ConstraintWidget> freeVerticalWidgets = null;
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget1 = widgets.get(i);

            boolean groupable = shouldGroupDimensions(container.getHorizontalDimensionBehaviour(),
                    container.getVerticalDimensionBehaviour(),
                    widget1.getHorizontalDimensionBehaviour(),
                    widget1.getVerticalDimensionBehaviour());
            if (!groupable) {
                ConstraintWidgetContainer.measure(0, widget1, measurer, container.mMeasure, BasicMeasure.Measure.SELF_DIMENSIONS);
            }
            boolean isGuideline = widget1 instanceof Guideline;
            // A guideline goes to the horizontal list for orientation 0 and the vertical list for
            // orientation 1.
            if (isGuideline) {
                if (((Guideline) widget1).getOrientation() == 0) {
                    if (horizontalGuidelines == null) {
                        horizontalGuidelines = new ArrayList<>();
                    }
                    horizontalGuidelines.add((Guideline) widget1);
                }
                if (((Guideline) widget1).getOrientation() == 1) {
                    if (verticalGuidelines == null) {
                        verticalGuidelines = new ArrayList<>();
                    }
                    verticalGuidelines.add((Guideline) widget1);
                }
            }
            // A Barrier is listed only under its own orientation, while any other helper is listed
            // under both orientations.
            if (widget1 instanceof HelperWidget) {
                if (widget1 instanceof Barrier) {
                    HelperWidget virtual = (HelperWidget) widget1;
                    if (((Barrier) widget1).getOrientation() == 0) {
                        if (horizontalVirtualWidgets == null) {
                            horizontalVirtualWidgets = new ArrayList<>();
                        }
                        horizontalVirtualWidgets.add(virtual);
                    }
                    if (((Barrier) widget1).getOrientation() == 1) {
                        if (verticalVirtualWidgets == null) {
                            verticalVirtualWidgets = new ArrayList<>();
                        }
                        verticalVirtualWidgets.add(virtual);
                    }
                } else {
                    HelperWidget virtual = (HelperWidget) widget1;
                    if (horizontalVirtualWidgets == null) {
                        horizontalVirtualWidgets = new ArrayList<>();
                    }
                    horizontalVirtualWidgets.add(virtual);
                    if (verticalVirtualWidgets == null) {
                        verticalVirtualWidgets = new ArrayList<>();
                    }
                    verticalVirtualWidgets.add(virtual);
                }
            }
            // A widget counts as free in an orientation when none of its anchors for that
            // orientation has a target. Guidelines and barriers are left out because they are
            // seeded separately.
            if (widget1.mLeft.mTarget == null && widget1.mRight.mTarget == null && !isGuideline
                    && !(widget1 instanceof Barrier)) {
                if (freeHorizontalWidgets == null) {
                    freeHorizontalWidgets = new ArrayList<>();
                }
                freeHorizontalWidgets.add(widget1);
            }
            if (widget1.mTop.mTarget == null && widget1.mBottom.mTarget == null && widget1.mBaseline.mTarget == null && !isGuideline
                    && !(widget1 instanceof Barrier)) {
                if (freeVerticalWidgets == null) {
                    freeVerticalWidgets = new ArrayList<>();
                }
                freeVerticalWidgets.add(widget1);
            }
        }
        // Order matters. Guidelines and virtual widgets seed groups first, then dependents of the
        // container's anchors, then free widgets. Widgets reached from an earlier seed join its
        // group instead of starting a new one.
        ArrayList<WidgetGroup> groups = new ArrayList<>();
        if (verticalGuidelines != null) {
            for (Guideline verticalGuideline : verticalGuidelines) {
                // Vertical guidelines seed horizontal (0) groups, and horizontal guidelines seed
                // vertical (1) groups further down.
                findOrCreateGroup(verticalGuideline, 0, groups, null);
            }
        }
        // Each helper's seed group is passed to addDependents, and cleanup(groups) then runs on
        // that group.
        if (horizontalVirtualWidgets != null) {
            for (HelperWidget virtualWidget : horizontalVirtualWidgets) {
                widgetgroup = findOrCreateGroup(virtualWidget, 0, groups, null);
                virtualWidget.addDependents(groups, 0, widgetgroup);
                widgetgroup.cleanup(groups);
            }
        }
        // Each widget attached to the container's left anchor starts or joins a horizontal group.
        ConstraintAnchor leftAnchor = container.getAnchor(ConstraintAnchor.Type.LEFT);
        if (leftAnchor.getDependents() != null) {
            for (ConstraintAnchor dependent : leftAnchor.getDependents()) {
                findOrCreateGroup(dependent.mOwner, 0, groups, null);
            }
        }
        ConstraintAnchor rightAnchor = container.getAnchor(ConstraintAnchor.Type.RIGHT);
        if (rightAnchor.getDependents() != null) {
            for (ConstraintAnchor dependent : rightAnchor.getDependents()) {
                findOrCreateGroup(dependent.mOwner, 0, groups, null);
            }
        }
        // The CENTER anchor is read here for the horizontal pass and again further down for the
        // vertical pass.
        ConstraintAnchor centerXAnchor = container.getAnchor(ConstraintAnchor.Type.CENTER);
        if (centerXAnchor.getDependents() != null) {
            for (ConstraintAnchor dependent : centerXAnchor.getDependents()) {
                findOrCreateGroup(dependent.mOwner, 0, groups, null);
            }
        }
        // Unconstrained widgets come last, so each one that no earlier walk reached gets a group
        // of its own.
        if (freeHorizontalWidgets != null) {
            for (ConstraintWidget layoutWidget : freeHorizontalWidgets) {
                findOrCreateGroup(layoutWidget, 0, groups, null);
            }
        }
        if (horizontalGuidelines != null) {
            for (Guideline horizontalGuideline : horizontalGuidelines) {
                findOrCreateGroup(horizontalGuideline, 1, groups, null);
            }
        }
        if (verticalVirtualWidgets != null) {
            for (HelperWidget verticalVirtualWidget : verticalVirtualWidgets) {
                widgetgroup = findOrCreateGroup(verticalVirtualWidget, 1, groups, null);
                verticalVirtualWidget.addDependents(groups, 1, widgetgroup);
                widgetgroup.cleanup(groups);
            }
        }
        // Each widget attached to the container's top anchor starts or joins a vertical group.
        ConstraintAnchor topAnchor = container.getAnchor(ConstraintAnchor.Type.TOP);
        if (topAnchor.getDependents() != null) {
            for (ConstraintAnchor dependent : topAnchor.getDependents()) {
                findOrCreateGroup(dependent.mOwner, 1, groups, null);
            }
        }
        ConstraintAnchor baselineAnchor = container.getAnchor(ConstraintAnchor.Type.BASELINE);
        if (baselineAnchor.getDependents() != null) {
            for (ConstraintAnchor dependent : baselineAnchor.getDependents()) {
                findOrCreateGroup(dependent.mOwner, 1, groups, null);
            }
        }
        ConstraintAnchor bottomAnchor = container.getAnchor(ConstraintAnchor.Type.BOTTOM);
        if (bottomAnchor.getDependents() != null) {
            for (ConstraintAnchor dependent : bottomAnchor.getDependents()) {
                findOrCreateGroup(dependent.mOwner, 1, groups, null);
            }
        }
        ConstraintAnchor centerYAnchor = container.getAnchor(ConstraintAnchor.Type.CENTER);
        if (centerYAnchor.getDependents() != null) {
            for (ConstraintAnchor dependent : centerYAnchor.getDependents()) {
                findOrCreateGroup(dependent.mOwner, 1, groups, null);
            }
        }
        if (freeVerticalWidgets != null) {
            for (ConstraintWidget layoutWidget : freeVerticalWidgets) {
                findOrCreateGroup(layoutWidget, 1, groups, null);
            }
        }
        // For a widget whose opposite dimensions are tied, its horizontal group is folded into its
        // vertical group, which gets orientation 2. Because 2 is neither 0 nor 1, neither
        // measuring loop below skips the merged group. For example, horizontal group 1 and
        // vertical group 4 become a single group 4 with orientation 2.
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = widgets.get(i);
            if (widget.oppositeDimensionsTied()) {
                WidgetGroup group1 = findGroupById(groups, widget.horizontalGroup);
                WidgetGroup group2 = findGroupById(groups, widget.verticalGroup);
                if (group1 != null && group2 != null) {
                    group1.moveTo(0, group2);
                    group2.setOrientation(2);
                    groups.remove(group1);
                }
            }
        }

        // With zero or one group there is nothing to pick between, so the container's sizing is
        // left alone.
        if (groups.size() <= 1) {
            return false;
        }
        WidgetGroup winningHorizontalGroup = null;
        WidgetGroup winningVerticalGroup = null;
        // i starts at 0, so a group that measures 0 never wins, and on equal measures the first
        // group keeps the lead. For example, measures of 120, 300 and 300 make the second group
        // the winner with width 300.
        if (container.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            winningHorizontalGroup = null;
            int i = 0;
            for (Iterator<WidgetGroup> iterator = groups.iterator(); iterator.hasNext(); ) {
                widgetgroup = iterator.next();
                if (widgetgroup.getOrientation() == 1)
                    continue;
                // Every candidate is reset with setAuthoritative(false) before it is measured. Only
                // the winner is set back to true.
                widgetgroup.setAuthoritative(false);
                k = widgetgroup.measureWrap(container.getSystem(), 0);
                if (k <= i)
                    continue;
                i = k;
                winningHorizontalGroup = widgetgroup;
            }

            // the group with the largest measure fixes the container's width
            if (winningHorizontalGroup != null) {
                container.setHorizontalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.FIXED);
                container.setWidth(i);
                winningHorizontalGroup.setAuthoritative(true);
            }
        }
        // Same selection for height, skipping horizontal-only groups.
        if (container.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            winningVerticalGroup = null;
            int i = 0;
            for (Iterator<WidgetGroup> iterator = groups.iterator(); iterator.hasNext(); ) {
                widgetgroup = iterator.next();
                if (widgetgroup.getOrientation() == 0)
                    continue;
                widgetgroup.setAuthoritative(false);
                k = widgetgroup.measureWrap(container.getSystem(), 1);
                if (k <= i)
                    continue;
                i = k;
                winningVerticalGroup = widgetgroup;
            }

            // the group with the largest measure fixes the container's height
            if (winningVerticalGroup != null) {
                container.setVerticalDimensionBehaviour(ConstraintWidget.DimensionBehaviour.FIXED);
                container.setHeight(i);
                winningVerticalGroup.setAuthoritative(true);
            }
        }
        // True if either dimension was fixed from a group's measure.
        return ((winningHorizontalGroup != null) || (winningVerticalGroup != null));
    }

    /**
     * A widget qualifies when at least one dimension is FIXED, WRAP_CONTENT, or MATCH_PARENT in a
     * container that does not wrap that dimension. For example, a MATCH_PARENT width in a
     * wrap-content container fails, but a FIXED height still makes the result true.
     */
    public static boolean shouldGroupDimensions(ConstraintWidget.DimensionBehaviour containerWidth, ConstraintWidget.DimensionBehaviour containerHeight, ConstraintWidget.DimensionBehaviour widgetWidth, ConstraintWidget.DimensionBehaviour widgetHeight) {
        boolean widthQualifies = ((widgetWidth == ConstraintWidget.DimensionBehaviour.FIXED) || (widgetWidth == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) || ((widgetWidth == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) && (containerWidth != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT)));
        boolean heightQualifies = ((widgetHeight == ConstraintWidget.DimensionBehaviour.FIXED) || (widgetHeight == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) || ((widgetHeight == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) && (containerHeight != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT)));
        return ((widthQualifies) || (heightQualifies));
    }
}
