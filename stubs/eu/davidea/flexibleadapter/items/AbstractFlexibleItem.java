// Stand-in for FlexibleAdapter's AbstractFlexibleItem (eu.davidea.flexibleadapter.items; the served
// build needs androidx): the flags an item starts with.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {

    private boolean hidden = false;
    // Kept for the items that set them; the stand-in adapter neither drags nor selects.
    private boolean draggable = false;
    private boolean selectable = true;

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
