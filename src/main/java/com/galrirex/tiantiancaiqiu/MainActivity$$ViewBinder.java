/*
 * Fills the three view fields of a MainActivity from the given source and clears them on unbind.
 * findRequiredView fails when an id is missing from the layout, and castView converts each found
 * view to the field's declared type. The quoted field names are only used in error messages.
 */
package com.galrirex.tiantiancaiqiu;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.views.CustomMarqueeTextView;
import com.galrirex.tiantiancaiqiu.views.UserTopView;
import com.galrirex.tiantiancaiqiu.widget.MyFragmentTabHostChanged;

public class MainActivity$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.utv_view, "field 'utv_view'");
    target.utv_view = finder.castView(view, R.id.utv_view, "field 'utv_view'");
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.cmt_tv, "field 'cmt_tv'");
    target.cmt_tv = finder.castView(view, R.id.cmt_tv, "field 'cmt_tv'");
  }

  @Override public void unbind(T target) {
    target.utv_view = null;
    target.mTabHost = null;
    target.cmt_tv = null;
  }
}
