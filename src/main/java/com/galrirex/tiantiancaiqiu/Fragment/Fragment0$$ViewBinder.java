/*
 * Looks up the topview and lv_pull_refresh views by id in the given source and stores them in the
 * matching Fragment0 fields; unbind clears both fields again.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopViewFine;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

public class Fragment0$$ViewBinder<T extends Fragment0> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.lv_pull_refresh, "field 'lv_pull_refresh'");
    target.lv_pull_refresh = finder.castView(view, R.id.lv_pull_refresh, "field 'lv_pull_refresh'");
  }

  /**
   * Nulls the fields so the fragment no longer references the old views.
   */
  @Override public void unbind(T target) {
    target.topview = null;
    target.lv_pull_refresh = null;
  }
}
