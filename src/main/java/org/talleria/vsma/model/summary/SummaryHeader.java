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

import eu.davidea.a.c.a_2;
import eu.davidea.a.c.b_2;
import eu.davidea.a.c.d;
import eu.davidea.a.c.e;

import java.util.ArrayList;
import java.util.List;

import org.talleria.swaminivatostudy.R;

/**
 * Header for one section that keeps its child rows. Equality and hashCode use only section, which
 * must not be null.
 */
public class SummaryHeader extends a_2<SummaryHeader.ViewHolder> implements b_2, e {

  private Sections section;
  /**
   * Created on the first addItem. Until then j() returns null, not an empty list.
   */
  private List<d> items;
  private boolean expanded = false;
  private ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

  public SummaryHeader(Sections section) {
    this.section = section;

    c(false);
    a(false);
    // This calls the d override below, so every header starts with expanded true, even though the
    // field starts false.
    d(true);
    b(false);
  }

  @Override
  public boolean h() {
    return expanded;
  }

  @Override
  public void d(boolean expanded) {
    this.expanded = expanded;
  }

  @Override
  public List<d> j() {
    return items;
  }

  /**
   * Duplicates are not checked; adding the same child twice lists it twice.
   */
  public void addItem(d item) {
    if (this.items == null)
      items = new ArrayList<>();
    items.add(item);
  }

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
  public int g() {
    return R.layout.row_summary_header;
  }

  @Override
  public ViewHolder a(View view, eu.davidea.a.b_2 adapter) {
    // true is passed through as the sticky argument of the holder.
    return new ViewHolder(view, adapter, true);
  }

  @Override
  public void a(eu.davidea.a.b_2<d> adapter, ViewHolder holder, int position,
      List<Object> payloads) {
    ThemeJsonParser themeModel = themeManager.getThemeModel();

    // section.sName is shown as is; a null name gives an empty title.
    holder.tvHeaderTitle.setText(section.sName);

    applyTheme(holder, themeModel);
  }

  @Override
  public int i() {
    return 0;
  }

  private void applyTheme(ViewHolder holder, ThemeJsonParser themeModel) {
    holder.llSummaryHeader.setBackgroundColor(Color.parseColor(themeModel.getListChapterBackgroundColor()));
    holder.tvHeaderTitle.setTextColor(Color.parseColor(themeModel.getListChapterTitleColor()));
  }

  /**
   * Fields are filled by ButterKnife.bind from the ids in row_summary_header.
   */
  static class ViewHolder extends eu.davidea.b.b_2 {
    @BindView(R.id.tv_summary_header)
    CustomTextView tvHeaderTitle;
    @BindView(R.id.ll_summary_header)
    CustomLinearLayout llSummaryHeader;

    ViewHolder(View view, eu.davidea.a.b_2 adapter, boolean sticky) {
      super(view, adapter, sticky);
      ButterKnife.bind(this, view);
    }

    @Override
    protected boolean h() {
      return false;
    }

    @Override
    protected boolean j() {
      return true;
    }

    @Override
    protected boolean k() {
      return true;
    }

    @Override
    public float n() {
      return 5.0f;
    }
  }
}
