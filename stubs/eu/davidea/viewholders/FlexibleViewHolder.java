// Stand-in for FlexibleAdapter's FlexibleViewHolder (eu.davidea.viewholders; the served build needs
// androidx): the view holder an item makes for its row.
package eu.davidea.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public abstract class FlexibleViewHolder extends RecyclerView.ViewHolder {

    /** The adapter is not kept: nothing here calls back into it. */
    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        // Unlike FlexibleAdapter's holder, this one sets no click or long-click listener on the
        // view.
        super(view);
    }

    /** Elevation of an activated row; the stand-in adapter activates no rows. */
    public float getActivationElevation() {
        return 0f;
    }
}
