// Stand-in for FlexibleAdapter's ISectionable (eu.davidea.flexibleadapter.items; the served build
// needs androidx): an item that belongs to a header.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

public interface ISectionable<VH extends RecyclerView.ViewHolder, H extends IHeader> extends IFlexible<VH> {

    H getHeader();

    void setHeader(H header);
}
