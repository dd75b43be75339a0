/*
 * Models one verse row in the summary list, shown under a SummaryHeader section. The adapter calls
 * createViewHolder to build a ViewHolder for row_select_summary_child, then bindViewHolder. That
 * method fills the title, wires the remove control to the click listener and paints the row from
 * the current theme. Identity, and so how the adapter matches items, rests on the Verses object
 * alone, while the header link serves the sectioned list.
 */
package org.talleria.vsma.model.summary;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Verses;
import com.library.ui.callbacks.ItemClickListener;
import com.library.ui.theme.ThemeJsonParser;
import com.library.ui.theme.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.talleria.swaminivatostudy.R;

public class SummaryChild extends AbstractFlexibleItem<SummaryChild.ViewHolder>
    implements ISectionable<SummaryChild.ViewHolder, SummaryHeader> {

  private final ItemClickListener<IFlexible> clickListener;
  private SummaryHeader header;
  private Verses verses;
  /**
   * Taken from the app component when the item is built, so theme lookups at bind time read
   * whatever model the manager holds at that moment.
   */
  private ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

  public SummaryChild(Verses verses, SummaryHeader header,
      ItemClickListener<IFlexible> clickListener) {
    this.verses = verses;
    this.clickListener = clickListener;
    setHidden(false);
    setDraggable(false);
    setHeader(header);
  }

  public SummaryHeader getHeader() {
    return header;
  }

  public void setHeader(SummaryHeader header) {
    this.header = header;
  }

  /**
   * Two children are equal when their Verses are equal, whatever their header or listener, so the
   * same verse under two sections counts as one item. hashCode follows the same field to keep the
   * equals contract.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SummaryChild that = (SummaryChild) o;
    return verses.equals(that.verses);
  }

  @Override
  public int hashCode() {
    return verses.hashCode();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.row_select_summary_child;
  }

  @Override
  public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
    return new ViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position,
      List payloads) {
    ThemeJsonParser themeModel = themeManager.getThemeModel();

    // With no short name the title is the bare verse title; otherwise the short name and the title
    // both go through the text_verse_name format string.
    String title = TextUtils.isEmpty(verses.vsShortName) ? verses.vTitle
        : holder.itemView.getContext()
            .getString(R.string.text_verse_name, verses.vsShortName, verses.vTitle);
    holder.tvSelectChildSummaryTitle.setText(title);

    // A fresh listener is set on every bind, so a recycled holder reports this item and not the
    // one it showed before.
    holder.tvSelectChildSummaryRemove
        .setOnClickListener(view -> {
          if (clickListener != null) {
            // The position is read at click time, not captured at bind time, so it stays correct
            // after rows above have moved. A null listener makes the tap do nothing.
            clickListener.onItemClicked(holder.getAdapterPosition(), SummaryChild.this);
          }
        });

    applyTheme(holder, themeModel);
  }

  /**
   * Color.parseColor throws IllegalArgumentException for a string it cannot read, so each theme
   * value must be a colour it accepts, such as "#RRGGBB".
   */
  private void applyTheme(ViewHolder holder, ThemeJsonParser themeModel) {
    holder.llSummaryChild.setBackgroundColor(Color.parseColor(themeModel.getListVerseBackgroundColor()));
    holder.tvSelectChildSummaryRemove.setTextColor(Color.parseColor(themeModel.getListVerseIconColor()));
    holder.tvSelectChildSummaryTitle.setTextColor(Color.parseColor(themeModel.getListVerseTitleColor()));
    holder.viewSelectSubjectChildDivider.setBackgroundColor(Color.parseColor(themeModel.getListSeparatorColor()));
  }

  public Verses getVerses() {
    return verses;
  }

  /**
   * The annotated fields are filled by ButterKnife.bind in the constructor, which needs each id to
   * be present in the row layout.
   */
  static class ViewHolder extends FlexibleViewHolder {
    @BindView(R.id.ll_summary_row)
    CustomLinearLayout llSummaryChild;
    @BindView(R.id.tv_select_child_summary_title)
    CustomTextView tvSelectChildSummaryTitle;
    @BindView(R.id.tv_select_child_summary_remove)
    CustomTextView tvSelectChildSummaryRemove;
    @BindView(R.id.view_select_subject_child_divider)
    CustomView viewSelectSubjectChildDivider;

    public ViewHolder(View view, FlexibleAdapter adapter) {
      super(view, adapter);
      ButterKnife.bind(this, view);
    }
  }
}
