/*
 * Models a section header in the summary list that also acts as an expandable parent for its verse
 * rows. Rows are attached through addItem and exposed through getSubItems. The adapter reads
 * isExpanded and getSubItems to decide which children to show, and binds the header by writing the
 * section name and the theme colours. Identity rests on the Sections object, and the header's view
 * holder is built sticky.
 */
package org.talleria.vsma.model.summary;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Sections;
import com.library.ui.theme.ThemeJsonParser;
import com.library.ui.theme.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.talleria.swaminivatostudy.R;

public class SummaryHeader extends AbstractFlexibleItem<SummaryHeader.ViewHolder>
    implements IExpandable<SummaryHeader.ViewHolder, IFlexible>, IHeader<SummaryHeader.ViewHolder> {

  /**
   * Source of the title text and of equals and hashCode, so it must be non-null for both.
   */
  private Sections section;
  /**
   * Created on the first addItem. Until then getSubItems() returns null, not an empty list.
   */
  private List<IFlexible> items;
  private boolean expanded = false;
  private ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

  public SummaryHeader(Sections section) {
    this.section = section;

    setDraggable(false);
    setHidden(false);
    // This calls the setExpanded override below, so every header starts with expanded true, even
    // though the field starts false.
    setExpanded(true);
    setSelectable(false);
  }

  @Override
  public boolean isExpanded() {
    return expanded;
  }

  @Override
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  @Override
  public List<IFlexible> getSubItems() {
    return items;
  }

  /**
   * Items are appended in call order with no duplicate check, so adding the same child twice lists
   * it twice.
   */
  public void addItem(IFlexible item) {
    if (this.items == null)
      items = new ArrayList<>();
    items.add(item);
  }

  /**
   * Headers are equal when their Sections are equal, so a new header built for the same section
   * matches an existing one.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SummaryHeader that = (SummaryHeader) o;
    return section.equals(that.section);
  }

  @Override
  public int hashCode() {
    return section.hashCode();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.row_summary_header;
  }

  @Override
  public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
    // The third argument makes the holder sticky, so the header can stay pinned while its section
    // scrolls when the adapter has sticky headers enabled.
    return new ViewHolder(view, adapter, true);
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position,
      List<Object> payloads) {
    ThemeJsonParser themeModel = themeManager.getThemeModel();

    holder.tvHeaderTitle.setText(section.sName);

    applyTheme(holder, themeModel);
  }

  @Override
  public int getExpansionLevel() {
    // Level 0 puts headers at the top of the expansion hierarchy, with their rows one level below.
    return 0;
  }

  private void applyTheme(ViewHolder holder, ThemeJsonParser themeModel) {
    holder.llSummaryHeader.setBackgroundColor(Color.parseColor(themeModel.getListChapterBackgroundColor()));
    holder.tvHeaderTitle.setTextColor(Color.parseColor(themeModel.getListChapterTitleColor()));
  }

  static class ViewHolder extends ExpandableViewHolder {
    @BindView(R.id.tv_summary_header)
    CustomTextView tvHeaderTitle;
    @BindView(R.id.ll_summary_header)
    CustomLinearLayout llSummaryHeader;

    ViewHolder(View view, FlexibleAdapter adapter, boolean sticky) {
      super(view, adapter, sticky);
      ButterKnife.bind(this, view);
    }

    @Override
    protected boolean isViewExpandableOnClick() {
      return false;
    }

    @Override
    protected boolean isViewCollapsibleOnLongClick() {
      return true;
    }

    @Override
    protected boolean shouldNotifyParentOnClick() {
      // Taps are still passed on to the adapter's click handling even though they do not expand.
      return true;
    }

    @Override
    public float getActivationElevation() {
      // Elevation used while the header is activated.
      return 5.0f;
    }
  }
}
