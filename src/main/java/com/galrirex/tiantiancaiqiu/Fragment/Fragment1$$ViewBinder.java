/*
 * Looks up the topview and lv_pull_view views by id in the given source and stores them in the
 * matching Fragment1 fields; unbind clears both fields again.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopViewFine;
import com.galrirex.tiantiancaiqiu.views.PullRefreshView;

public class Fragment1$$ViewBinder<T extends Fragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    // Fails with the quoted field description if lv_pull_view is absent from the layout.
    view = finder.findRequiredView(source, R.id.lv_pull_view, "field 'lv_pull_view'");
    target.lv_pull_view = finder.castView(view, R.id.lv_pull_view, "field 'lv_pull_view'");
  }

  /**
   * Drops both view references once the binding is released.
   */
  @Override public void unbind(T target) {
    target.topview = null;
    target.lv_pull_view = null;
  }
}
