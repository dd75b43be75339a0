/*
 * Shows search results as a RecyclerView list of cards, one row per SearchVerses entry, with
 * colors taken from the current theme. Each bind sets the title text, hides the description and
 * count views, and makes a tap on the card report the row's position and entry to the
 * ItemClickListener. The list can be swapped through setSearchResults, and the listener is dropped
 * when the adapter leaves its RecyclerView.
 */
package org.talleria.vsma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.SearchVerses;
import com.library.ui.callbacks.ItemClickListener;
import com.library.ui.theme.ThemeJsonParser;
import com.library.ui.theme.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import java.util.List;

import org.talleria.swaminivatostudy.R;

/**
 * Adapter  for search titles
 */

public class SearchTitleAdapter extends RecyclerView.Adapter<SearchTitleAdapter.SearchTitleViewHolder> {
    private Context context;
    /**
     * Backing list; getItemCount reads its size, so it must not be null when the RecyclerView asks
     * for items.
     */
    private List<SearchVerses> searchResults;
    /**
     * ThemeManager
     */
    private ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    /**
     * ItemClickListener
     */
    private ItemClickListener<SearchVerses> itemClickListener;

    /**
     * @param context         context of the application
     * @param searchResults   list of title search result
     * @param itemClickListener instance of item click listener
     */
    public SearchTitleAdapter(Context context, List<SearchVerses> searchResults, ItemClickListener<SearchVerses> itemClickListener) {
        this.context = context;
        this.searchResults = searchResults;
        this.itemClickListener = itemClickListener;
    }

    /**
     * @param searchResults set search result of titles
     */
    public void setSearchResults(List<SearchVerses> searchResults) {
        // No change notification is sent here, so rows already on screen keep their old content
        // until the adapter is notified.
        this.searchResults = searchResults;
    }

    @Override
    public SearchTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView, not the inflater, adds the row to
        // the parent while the parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.row_search_result, parent, false);
        return new SearchTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchTitleViewHolder holder, int position) {
        // The theme model is read on every bind, so a theme change shows on rows bound after it;
        // Color.parseColor throws IllegalArgumentException for a theme string it cannot parse as a
        // color.
        ThemeJsonParser themeModel = themeManager.getThemeModel();
        holder.tvSearchResultTitle.setTextColor(Color.parseColor(themeModel.getGlobalSearchResultTextColor()));
        holder.tvSearchDescription.setTextColor(Color.parseColor(themeModel.getGlobalSearchResultTextColor()));
        holder.tvSearchResultCount.setTextColor(Color.parseColor(themeModel.getGlobalSearchResultTextResultNumber()));
        holder.llSearchResultBg.setBackgroundColor(Color.parseColor(themeModel.getGlobalSearchResultBackgroundColor()));
        holder.tvSearchResultTitle.setText(searchResults.get(position).getSearchDisplayText());
        // Only the title is shown for a title result; description and count stay hidden in every
        // row.
        holder.tvSearchDescription.setVisibility(View.GONE);
        holder.tvSearchResultCount.setVisibility(View.GONE);
        // The click passes the holder's current adapter position together with the entry the row
        // was bound for.
        holder.cardSearchResult.setOnClickListener(v -> itemClickListener.onItemClicked(holder.getAdapterPosition(), searchResults.get(position)));

        ((GradientDrawable) holder.tvSearchResultCount.getBackground()).setColor(Color.parseColor(themeManager.getThemeModel().getGlobalSearchResultCountBackgroundColor()));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Drops the listener reference when the adapter is detached so it no longer holds the
        // caller that supplied it.
        itemClickListener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    /*
     * View holder for a search result row
     * */
    static class SearchTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_search_result_title)
        CustomTextView tvSearchResultTitle;
        @BindView(R.id.tv_search_result_count)
        CustomTextView tvSearchResultCount;
        @BindView(R.id.tv_search_description)
        CustomTextView tvSearchDescription;
        @BindView(R.id.card_search_result)
        CardView cardSearchResult;
        @BindView(R.id.ll_search_result_bg)
        CustomLinearLayout llSearchResultBg;

        SearchTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
