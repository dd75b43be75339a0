// Stand-in for FlexibleAdapter's IFlexible (eu.davidea.flexibleadapter.items; the served build
// needs androidx): one row of a FlexibleAdapter, which makes and binds its own view holder.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * FlexibleAdapter's IFlexible also declares isEnabled and unbindViewHolder, which this interface
 * leaves out.
 */
public interface IFlexible<VH extends RecyclerView.ViewHolder> {

    /** A hidden item is left out of the adapter's rows. */
    boolean isHidden();

    void setHidden(boolean hidden);

    /** The row layout; it is also the row's view type. */
    int getLayoutRes();

    VH createViewHolder(View view, FlexibleAdapter<IFlexible> adapter);

    void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position, List<Object> payloads);
}
