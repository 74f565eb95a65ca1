/*
 * Binds MyWebViewActivity's topview and my_web_view fields by id in bind, throwing with the field
 * name if either view is missing, and sets both to null in unbind.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;

public class MyWebViewActivity$$ViewBinder<T extends MyWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.my_web_view, "field 'my_web_view'");
    target.my_web_view = finder.castView(view, R.id.my_web_view, "field 'my_web_view'");
  }

  /**
   * Once unbind has run, the activity must not use these fields.
   */
  @Override public void unbind(T target) {
    target.topview = null;
    target.my_web_view = null;
  }
}
