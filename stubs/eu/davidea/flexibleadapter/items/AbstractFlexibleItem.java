// Stand-in for FlexibleAdapter's AbstractFlexibleItem (eu.davidea.flexibleadapter.items; the served
// build needs androidx): the hidden flag of an item.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/**
 * Unlike FlexibleAdapter's class, this one does not declare equals abstract.
 */
public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {

    private boolean hidden = false;

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    // Called by the items; the stand-in adapter neither drags nor selects, so they keep nothing.
    public void setDraggable(boolean draggable) {
    }

    public void setSelectable(boolean selectable) {
    }
}
