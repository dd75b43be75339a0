/*
 * Wires the five row views of a search result holder to their layout ids and later clears them.
 * The constructor looks up each view in the given source view by id, checks its type and stores it
 * in the holder's field. Unbind releases the holder, nulls every one of those fields, and may be
 * called only once.
 */
package org.talleria.vsma.adapter;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;

public class SearchTitleAdapter$SearchTitleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private SearchTitleAdapter.SearchTitleViewHolder target;

  public SearchTitleAdapter$SearchTitleViewHolder_ViewBinding(SearchTitleAdapter.SearchTitleViewHolder target,
      View source) {
    this.target = target;

    target.tvSearchResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_result_title, "field 'tvSearchResultTitle'", CustomTextView.class);
    target.tvSearchResultCount = Utils.findRequiredViewAsType(source, R.id.tv_search_result_count, "field 'tvSearchResultCount'", CustomTextView.class);
    target.tvSearchDescription = Utils.findRequiredViewAsType(source, R.id.tv_search_description, "field 'tvSearchDescription'", CustomTextView.class);
    target.cardSearchResult = Utils.findRequiredViewAsType(source, R.id.card_search_result, "field 'cardSearchResult'", CardView.class);
    target.llSearchResultBg = Utils.findRequiredViewAsType(source, R.id.ll_search_result_bg, "field 'llSearchResultBg'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchTitleAdapter.SearchTitleViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchResultTitle = null;
    target.tvSearchResultCount = null;
    target.tvSearchDescription = null;
    target.cardSearchResult = null;
    target.llSearchResultBg = null;
  }
}
