/*
 * Generated ButterKnife binder for GuessDekaronActivity's three @Bind views. bind looks each one
 * up by id in the source, casts it to the field's type and assigns it on the target. unbind clears
 * those same three fields.
 */
package com.galrirex.tiantiancaiqiu.activity.guess;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.HotNewsHeaderView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

public class GuessDekaronActivity$$ViewBinder<T extends GuessDekaronActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // missing view shows up at bind time.
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.hnh_vp_view, "field 'hnh_vp_view'");
    target.hnh_vp_view = finder.castView(view, R.id.hnh_vp_view, "field 'hnh_vp_view'");
    view = finder.findRequiredView(source, R.id.lv_pull_refresh, "field 'lv_pull_refresh'");
    target.lv_pull_refresh = finder.castView(view, R.id.lv_pull_refresh, "field 'lv_pull_refresh'");
  }

  /**
   * Nulling the fields means the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.topview = null;
    target.hnh_vp_view = null;
    target.lv_pull_refresh = null;
  }
}
