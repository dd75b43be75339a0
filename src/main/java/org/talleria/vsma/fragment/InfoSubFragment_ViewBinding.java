/*
 * Copies InfoSubFragment's web view from its layout into the rvInfo field, and sets the field back
 * to null on unbind. The stored target is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package org.talleria.vsma.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.utils.JustifiedTextView;

public class InfoSubFragment_ViewBinding implements Unbinder {
  private InfoSubFragment target;

  public InfoSubFragment_ViewBinding(InfoSubFragment target, View source) {
    this.target = target;

    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", JustifiedTextView.class);
  }

  @Override
  public void unbind() {
    InfoSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInfo = null;
  }
}
