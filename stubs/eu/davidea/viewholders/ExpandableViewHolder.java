// Stand-in for FlexibleAdapter's ExpandableViewHolder (eu.davidea.viewholders; the served build
// needs androidx): the view holder of an expandable item. The stand-in adapter draws no sticky
// headers and toggles nothing on touch, so the flag and the hooks below only keep their defaults.
package eu.davidea.viewholders;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public abstract class ExpandableViewHolder extends FlexibleViewHolder {

    public ExpandableViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter);
    }

    /**
     * Returns false, while FlexibleAdapter's version defaults to true and expands the item on
     * click.
     */
    protected boolean isViewExpandableOnClick() {
        return false;
    }

    protected boolean isViewCollapsibleOnLongClick() {
        return false;
    }

    protected boolean shouldNotifyParentOnClick() {
        return false;
    }
}
