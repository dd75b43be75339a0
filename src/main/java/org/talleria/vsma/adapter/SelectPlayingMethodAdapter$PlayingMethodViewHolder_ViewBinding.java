/*
 * Binds the title and check-mark text views of a SelectPlayingMethodAdapter row holder from the
 * row view, and nulls them on unbind. Lookups happen in the constructor, before unbind can run.
 */
package org.talleria.vsma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;

public class SelectPlayingMethodAdapter$PlayingMethodViewHolder_ViewBinding implements Unbinder {
  private SelectPlayingMethodAdapter.PlayingMethodViewHolder target;

  public SelectPlayingMethodAdapter$PlayingMethodViewHolder_ViewBinding(
      SelectPlayingMethodAdapter.PlayingMethodViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails immediately if the row layout lacks either id or holds another
    // view type.
    target.tvSettingOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_option_title, "field 'tvSettingOptionTitle'", CustomTextView.class);
    target.tvSelectSettingOption = Utils.findRequiredViewAsType(source, R.id.tv_select_setting_option, "field 'tvSelectSettingOption'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SelectPlayingMethodAdapter.PlayingMethodViewHolder target = this.target;
    // A repeated unbind finds target already null and throws, so each binding instance is cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingOptionTitle = null;
    target.tvSelectSettingOption = null;
  }
}
