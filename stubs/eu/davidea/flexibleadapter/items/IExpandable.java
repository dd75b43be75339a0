// Stand-in for FlexibleAdapter's IExpandable (eu.davidea.flexibleadapter.items; the served build
// needs androidx): an item whose sub-items are shown right after it while it is expanded.
package eu.davidea.flexibleadapter.items;

import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.List;

public interface IExpandable<VH extends ExpandableViewHolder, S extends IFlexible> extends IFlexible<VH> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    /** Nesting depth, 0 for a top-level item. */
    int getExpansionLevel();

    /** May be null when there are no sub-items. */
    List<S> getSubItems();
}
