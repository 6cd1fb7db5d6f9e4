package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Splits a container's children into groups of widgets linked along one orientation (0 horizontal,
 * 1 vertical). This lets a wrap-content container be sized from its largest group.
 */
public class WidgetGrouping {
    /**
     * Puts the widget into a group for the orientation and returns that group. A group id of -1
     * means the widget is not yet grouped for that orientation. If the widget already belongs to a
     * different group, the passed group is merged into it and removed from the list.
     */
    public static WidgetGroup findOrCreateGroup(LayoutWidget widget, int orientation, ArrayList<WidgetGroup> widgetgroups, WidgetGroup group) {
        int i;
        int j;
        if (orientation == 0)
            i = widget.horizontalGroup;
        else
            i = widget.verticalGroup;
        if ((i != -1) && ((group == null) || (i != group.b))) {
            for (j = 0; ; j++) {
                if (j >= widgetgroups.size())
                    break;
                WidgetGroup widgetgroup = widgetgroups.get(j);
                if (widgetgroup.c() != i)
                    continue;
                if (group != null) {
                    group.g(orientation, widgetgroup);
                    widgetgroups.remove(group);
                }
                group = widgetgroup;
                break;
            }
        } else if (i != -1) {
            return group;
        }
        // A virtual widget with no group yet joins the group of the dependent it reports, if that
        // group is listed. Otherwise a new group is created.
        if (group == null) {
            if (widget instanceof VirtualWidget) {
                j = ((VirtualWidget) widget).findDependentGroup(orientation);
                if (j != -1) {
                    for (i = 0; i < widgetgroups.size(); i++) {
                        WidgetGroup candidate = widgetgroups.get(i);
                        if (candidate.c() != j) {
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
        // Anchors are walked only when a(widget) returns true. A widget the group does not accept
        // ends the walk here.
        if (group.a(widget)) {
            if (widget instanceof ChainWidget) {
                ChainWidget widget_ = (ChainWidget) widget;
                ConnectionAnchor chainAnchor;
                ChainWidget chainwidget1;
                // the anchor's dependents are grouped along the opposite orientation
                if (widget_.getOrientation() == 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                chainwidget1 = widget_;
                chainAnchor = chainwidget1.getChainAnchor();
                chainAnchor.collectDependents(i, widgetgroups, group);
            }
            // Storing the group id on the widget makes later calls see it as grouped, through the
            // -1 test above.
            j = group.c();
            if (orientation == 0) {
                widget.horizontalGroup = j;
                widget.mLeft.collectDependents(orientation, widgetgroups, group);
                widget.mRight.collectDependents(orientation, widgetgroups, group);
            } else {
                widget.verticalGroup = j;
                widget.mTop.collectDependents(orientation, widgetgroups, group);
                widget.mBaseline.collectDependents(orientation, widgetgroups, group);
                widget.mBottom.collectDependents(orientation, widgetgroups, group);
            }
            widget.mCenter.collectDependents(orientation, widgetgroups, group);
        }
        return group;
    }

    /**
     * Linear search by group id. Returns null when no group has that id.
     */
    private static WidgetGroup findGroupById(ArrayList<WidgetGroup> groups, int groupId) {
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            WidgetGroup group = groups.get(i);
            if (groupId == group.b) {
                return group;
            }
        }
        return null;
    }

    /**
     * Returns false and leaves the container's sizing untouched when a child is a guide, when a
     * child fails shouldGroupDimensions, or when fewer than two groups result. Returns true only
     * if a wrap-content width or height was fixed from a group's measure.
     */
    public static boolean computeGroups(ContainerWidget container, LayoutSystem.Measurer measurer) {
        int k;
        WidgetGroup widgetgroup;
        ArrayList<LayoutWidget> widgets = container.getChildren();
        int size = widgets.size();
        for (int i = 0; i < size; i++) {
            LayoutWidget widget = widgets.get(i);
            // One unsuitable child cancels grouping for the whole container. This check runs
            // before the metrics counter or any group is touched.
            if (!shouldGroupDimensions(container.getHorizontalDimension(), container.getVerticalDimension(), widget.getHorizontalDimension(), widget.getVerticalDimension()))
                return false;
            if (widget instanceof GuideWidget)
                return false;
        }
        if (container.mMetrics != null) {
            container.mMetrics.grouping++;
        }
        ArrayList<ChainWidget> horizontalChainWidgets = null;
        ArrayList<ChainWidget> verticalChainWidgets = null;
        ArrayList<VirtualWidget> horizontalVirtualWidgets = null;
        ArrayList<VirtualWidget> verticalVirtualWidgets = null;
        ArrayList<LayoutWidget> freeHorizontalWidgets = null;
        ArrayList<LayoutWidget> freeVerticalWidgets = null;
        for (int i = 0; i < size; i++) {
            LayoutWidget widget1 = widgets.get(i);

            boolean granularity = shouldGroupDimensions(container.getHorizontalDimension(),
                    container.getVerticalDimension(),
                    widget1.getHorizontalDimension(),
                    widget1.getVerticalDimension());
            if (!granularity) {
                ContainerWidget.measureWidget(widget1, measurer, container.mMeasure, LayoutSystem.Pass.SELF_DIMENSIONS);
            }
            boolean isChainWidget = widget1 instanceof ChainWidget;
            if (isChainWidget) {
                if (((ChainWidget) widget1).getOrientation() == 0) {
                    if (horizontalChainWidgets == null) {
                        horizontalChainWidgets = new ArrayList<>();
                    }
                    horizontalChainWidgets.add((ChainWidget) widget1);
                }
                if (((ChainWidget) widget1).getOrientation() == 1) {
                    if (verticalChainWidgets == null) {
                        verticalChainWidgets = new ArrayList<>();
                    }
                    verticalChainWidgets.add((ChainWidget) widget1);
                }
            }
            if (widget1 instanceof VirtualWidget) {
                // A barrier is listed only under its own orientation. Any other virtual widget is
                // listed under both.
                if (widget1 instanceof BarrierWidget) {
                    VirtualWidget virtual = (VirtualWidget) widget1;
                    if (((BarrierWidget) widget1).getBarrierOrientation() == 0) {
                        if (horizontalVirtualWidgets == null) {
                            horizontalVirtualWidgets = new ArrayList<>();
                        }
                        horizontalVirtualWidgets.add(virtual);
                    }
                    if (((BarrierWidget) widget1).getBarrierOrientation() == 1) {
                        if (verticalVirtualWidgets == null) {
                            verticalVirtualWidgets = new ArrayList<>();
                        }
                        verticalVirtualWidgets.add(virtual);
                    }
                } else {
                    VirtualWidget virtual = (VirtualWidget) widget1;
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
            // Free widgets have no anchor targets on that axis. They are grouped after the
            // anchored ones, so any free widget already reached through an anchor walk is not
            // grouped again.
            if (widget1.mLeft.mTarget == null && widget1.mRight.mTarget == null && !isChainWidget
                    && !(widget1 instanceof BarrierWidget)) {
                if (freeHorizontalWidgets == null) {
                    freeHorizontalWidgets = new ArrayList<>();
                }
                freeHorizontalWidgets.add(widget1);
            }
            if (widget1.mTop.mTarget == null && widget1.mBottom.mTarget == null && widget1.mBaseline.mTarget == null && !isChainWidget
                    && !(widget1 instanceof BarrierWidget)) {
                if (freeVerticalWidgets == null) {
                    freeVerticalWidgets = new ArrayList<>();
                }
                freeVerticalWidgets.add(widget1);
            }
        }
        // Order matters. Chains and virtual widgets seed groups first, then dependents of the
        // container's anchors, then free widgets. Widgets reached from an earlier seed join its
        // group instead of starting a new one.
        ArrayList<WidgetGroup> groups = new ArrayList<>();
        if (verticalChainWidgets != null) {
            for (ChainWidget verticalChainWidget : verticalChainWidgets) {
                // Vertical chains seed horizontal (0) groups, and horizontal chains seed vertical
                // (1) groups further down.
                findOrCreateGroup(verticalChainWidget, 0, groups, null);
            }
        }
        if (horizontalVirtualWidgets != null) {
            for (VirtualWidget virtualWidget : horizontalVirtualWidgets) {
                widgetgroup = findOrCreateGroup(virtualWidget, 0, groups, null);
                virtualWidget.addDependents(groups, 0, widgetgroup);
                widgetgroup.b(groups);
            }
        }
        ConnectionAnchor leftAnchor = container.getAnchor(ConnectionAnchor.AnchorType.LEFT);
        if (leftAnchor.getDependents() != null) {
            for (ConnectionAnchor connectionanchor : leftAnchor.getDependents()) {
                findOrCreateGroup(connectionanchor.mOwner, 0, groups, null);
            }
        }
        ConnectionAnchor rightAnchor = container.getAnchor(ConnectionAnchor.AnchorType.RIGHT);
        if (rightAnchor.getDependents() != null) {
            for (ConnectionAnchor connectionanchor1 : rightAnchor.getDependents()) {
                findOrCreateGroup(connectionanchor1.mOwner, 0, groups, null);
            }
        }
        ConnectionAnchor centerXAnchor = container.getAnchor(ConnectionAnchor.AnchorType.CENTER);
        if (centerXAnchor.getDependents() != null) {
            for (ConnectionAnchor connectionanchor2 : centerXAnchor.getDependents()) {
                findOrCreateGroup(connectionanchor2.mOwner, 0, groups, null);
            }
        }
        if (freeHorizontalWidgets != null) {
            for (LayoutWidget layoutWidget : freeHorizontalWidgets) {
                findOrCreateGroup(layoutWidget, 0, groups, null);
            }
        }
        if (horizontalChainWidgets != null) {
            for (ChainWidget horizontalChainWidget : horizontalChainWidgets) {
                findOrCreateGroup(horizontalChainWidget, 1, groups, null);
            }
        }
        if (verticalVirtualWidgets != null) {
            for (VirtualWidget verticalVirtualWidget : verticalVirtualWidgets) {
                widgetgroup = findOrCreateGroup(verticalVirtualWidget, 1, groups, null);
                verticalVirtualWidget.addDependents(groups, 1, widgetgroup);
                widgetgroup.b(groups);
            }
        }
        ConnectionAnchor connectionanchor6 = container.getAnchor(ConnectionAnchor.AnchorType.TOP);
        if (connectionanchor6.getDependents() != null) {
            for (Object obj6 : connectionanchor6.getDependents()) {
                findOrCreateGroup(((ConnectionAnchor) obj6).mOwner, 1, groups, null);
            }
        }
        ConnectionAnchor connectionAnchor7 = container.getAnchor(ConnectionAnchor.AnchorType.BASELINE);
        if (connectionAnchor7.getDependents() != null) {
            for (ConnectionAnchor connectionanchor7 : connectionAnchor7.getDependents()) {
                findOrCreateGroup(connectionanchor7.mOwner, 1, groups, null);
            }
        }
        ConnectionAnchor connectionAnchor8 = container.getAnchor(ConnectionAnchor.AnchorType.BOTTOM);
        if (connectionAnchor8.getDependents() != null) {
            for (Object obj8 : connectionAnchor8.getDependents()) {
                findOrCreateGroup(((ConnectionAnchor) obj8).mOwner, 1, groups, null);
            }
        }
        // The same CENTER anchor is walked for both orientations.
        ConnectionAnchor centerYAnchor = container.getAnchor(ConnectionAnchor.AnchorType.CENTER);
        if (centerYAnchor.getDependents() != null) {
            for (Object obj5 : centerYAnchor.getDependents()) {
                findOrCreateGroup(((ConnectionAnchor) obj5).mOwner, 1, groups, null);
            }
        }
        if (freeVerticalWidgets != null) {
            for (LayoutWidget layoutWidget : freeVerticalWidgets) {
                findOrCreateGroup(layoutWidget, 1, groups, null);
            }
        }
        for (int i = 0; i < size; i++) {
            LayoutWidget widget = widgets.get(i);
            // For a widget with tied dimensions, its horizontal group is merged into its vertical
            // group, which is marked with 2. The horizontal group is then dropped from the list.
            if (widget.hasTiedDimensions()) {
                WidgetGroup group1 = findGroupById(groups, widget.horizontalGroup);
                WidgetGroup group2 = findGroupById(groups, widget.verticalGroup);
                if (group1 != null && group2 != null) {
                    group1.g(0, group2);
                    group2.i(2);
                    groups.remove(group1);
                }
            }
        }

        // With zero or one group there is nothing to choose between, so the container is left as
        // it is.
        if (groups.size() <= 1) {
            return false;
        }
        WidgetGroup winningHorizontalGroup = null;
        WidgetGroup winningVerticalGroup = null;
        if (container.getHorizontalDimension() == LayoutWidget.Dimension.WRAP_CONTENT) {
            winningHorizontalGroup = null;
            int i = 0;
            for (Iterator<WidgetGroup> iterator = groups.iterator(); iterator.hasNext(); ) {
                widgetgroup = iterator.next();
                // Groups marked 1 are skipped in the width pass and groups marked 0 in the height
                // pass. Merged groups (2) take part in both.
                if (widgetgroup.d() == 1)
                    continue;
                // Every candidate is reset with h(false) before it is measured. Only the winner is
                // set back to true.
                widgetgroup.h(false);
                k = widgetgroup.f(container.getSolver(), 0);
                // The comparison is strict, so ties keep the earlier group and a measure of 0 or
                // less never wins. For example, measures 120, 300 and 300 give a width of 300 from
                // the second group.
                if (k <= i)
                    continue;
                i = k;
                winningHorizontalGroup = widgetgroup;
            }

            // the group with the largest measure fixes the container's width
            if (winningHorizontalGroup != null) {
                container.setHorizontalDimension(LayoutWidget.Dimension.FIXED);
                container.setWidth(i);
                winningHorizontalGroup.h(true);
            }
        }
        if (container.getVerticalDimension() == LayoutWidget.Dimension.WRAP_CONTENT) {
            winningVerticalGroup = null;
            int i = 0;
            for (Iterator<WidgetGroup> iterator = groups.iterator(); iterator.hasNext(); ) {
                widgetgroup = iterator.next();
                if (widgetgroup.d() == 0)
                    continue;
                widgetgroup.h(false);
                k = widgetgroup.f(container.getSolver(), 1);
                if (k <= i)
                    continue;
                i = k;
                winningVerticalGroup = widgetgroup;
            }

            // the group with the largest measure fixes the container's height
            if (winningVerticalGroup != null) {
                container.setVerticalDimension(LayoutWidget.Dimension.FIXED);
                container.setHeight(i);
                winningVerticalGroup.h(true);
            }
        }
        return ((winningHorizontalGroup != null) || (winningVerticalGroup != null));
    }

    /**
     * Arguments are container width, container height, widget width and widget height. An axis
     * qualifies when the widget is fixed, wrap-content, or match-parent inside a container that is
     * not wrap-content on that axis. The result is true if either axis qualifies. For example, a
     * match-parent width in a wrap-content container still passes if the height is fixed.
     */
    public static boolean shouldGroupDimensions(LayoutWidget.Dimension widgetdimension, LayoutWidget.Dimension widgetdimension1, LayoutWidget.Dimension widgetdimension2, LayoutWidget.Dimension widgetdimension3) {
        boolean flag1 = ((widgetdimension2 == LayoutWidget.Dimension.FIXED) || (widgetdimension2 == LayoutWidget.Dimension.WRAP_CONTENT) || ((widgetdimension2 == LayoutWidget.Dimension.MATCH_PARENT) && (widgetdimension != LayoutWidget.Dimension.WRAP_CONTENT)));
        boolean flag = ((widgetdimension3 == LayoutWidget.Dimension.FIXED) || (widgetdimension3 == LayoutWidget.Dimension.WRAP_CONTENT) || ((widgetdimension3 == LayoutWidget.Dimension.MATCH_PARENT) && (widgetdimension1 != LayoutWidget.Dimension.WRAP_CONTENT)));
        return ((flag1) || (flag));
    }
}
