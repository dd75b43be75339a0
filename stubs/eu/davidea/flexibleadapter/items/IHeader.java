// Stand-in for FlexibleAdapter's IHeader (eu.davidea.flexibleadapter.items; the served build needs
// androidx): marks an item that heads a section.
package eu.davidea.flexibleadapter.items;

import eu.davidea.viewholders.FlexibleViewHolder;

public interface IHeader<VH extends FlexibleViewHolder> extends IFlexible<VH> {
}
