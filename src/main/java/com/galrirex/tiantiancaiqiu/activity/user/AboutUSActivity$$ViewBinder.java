/*
 * Binds the about screen's top bar and version text to the topview and tv_version fields by id,
 * failing if either view is missing from the layout.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;

public class AboutUSActivity$$ViewBinder<T extends AboutUSActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
  }

  /**
   * After unbind both fields are null, so they must not be touched until bind runs again.
   */
  @Override public void unbind(T target) {
    target.topview = null;
    target.tv_version = null;
  }
}
