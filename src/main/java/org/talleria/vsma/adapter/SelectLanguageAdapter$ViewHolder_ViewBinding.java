/*
 * Assigns the four views of a language selection row to the holder's fields by id, checking each
 * one's type, and sets all four back to null when unbind is called; a second unbind throws.
 */
package org.talleria.vsma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.swaminivatostudy.R;

public class SelectLanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder; null once bindings are cleared.
   */
  private SelectLanguageAdapter.ViewHolder target;

  public SelectLanguageAdapter$ViewHolder_ViewBinding(SelectLanguageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", CustomTextView.class);
    // The selection mark is looked up as a CustomTextView, matching the holder's field type.
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", CustomTextView.class);
    target.llParentLanguage = Utils.findRequiredViewAsType(source, R.id.ll_parent_language, "field 'llParentLanguage'", CustomLinearLayout.class);
    target.viewSelectLang = Utils.findRequiredViewAsType(source, R.id.view_select_lang, "field 'viewSelectLang'", CustomView.class);
  }

  @Override
  public void unbind() {
    SelectLanguageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguage = null;
    target.ivSelected = null;
    target.llParentLanguage = null;
    target.viewSelectLang = null;
  }
}
