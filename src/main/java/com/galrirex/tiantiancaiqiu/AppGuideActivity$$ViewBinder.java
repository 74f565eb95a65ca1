/*
 * Copies the pager and dot-row views from an inflated layout into an AppGuideActivity's fields,
 * and clears them again. bind looks up each view by id as a required view and casts it to its
 * field's type. unbind sets both fields back to null.
 */
package com.galrirex.tiantiancaiqiu;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class AppGuideActivity$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.AppGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.circles, "field 'circles'");
    target.circles = finder.castView(view, R.id.circles, "field 'circles'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.circles = null;
  }
}
