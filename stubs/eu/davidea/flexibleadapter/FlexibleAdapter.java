// Stand-in for FlexibleAdapter (eu.davidea.flexibleadapter; the served build needs androidx): a
// RecyclerView adapter over IFlexible items that lists each item followed, while it is expanded,
// by its sub-items, and lets every item make and bind its own view holder from its layout.
package eu.davidea.flexibleadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> rows = new ArrayList<>();
    // One item per layout, to make the holder for that view type.
    private final SparseArray<T> itemsByLayout = new SparseArray<>();

    /**
     * The rows are worked out once, here. Unlike FlexibleAdapter, nothing later adds, removes,
     * expands or collapses items.
     */
    public FlexibleAdapter(List<T> items) {
        setRows(items);
    }

    @SuppressWarnings("unchecked")
    private void setRows(List<T> items) {
        rows.clear();
        for (T item : items) {
            if (item.isHidden()) {
                continue;
            }
            rows.add(item);
            if (item instanceof IExpandable && ((IExpandable) item).isExpanded()
                    && ((IExpandable) item).getSubItems() != null) {
                for (Object subItem : ((IExpandable) item).getSubItems()) {
                    if (!((T) subItem).isHidden()) {
                        rows.add((T) subItem);
                    }
                }
            }
        }
        itemsByLayout.clear();
        for (T row : rows) {
            itemsByLayout.put(row.getLayoutRes(), row);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getLayoutRes();
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return itemsByLayout.get(viewType).createViewHolder(view, (FlexibleAdapter<IFlexible>) this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        rows.get(position).bindViewHolder((FlexibleAdapter<IFlexible>) this, holder, position, payloads);
    }
}
