/*
 * Connects UpdateInfoActivity's four view fields to its layout. bind finds each id through the
 * ButterKnife Finder, fails on a missing view, and casts it to the field's type, such as
 * SimpleDraweeView for sdv_user_herd. unbind sets the same four fields back to null.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.MyTitleContentLineView;

public class UpdateInfoActivity$$ViewBinder<T extends UpdateInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The last argument of each call names the field for the error message when the view is missing
   * or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.<CommonTopView>castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.tcl_user_nick, "field 'tcl_user_nick'");
    target.tcl_user_nick = finder.<MyTitleContentLineView>castView(view, R.id.tcl_user_nick, "field 'tcl_user_nick'");
    view = finder.findRequiredView(source, R.id.rl_user_heard, "field 'rl_user_heard'");
    target.rl_user_heard = finder.<RelativeLayout>castView(view, R.id.rl_user_heard, "field 'rl_user_heard'");
    view = finder.findRequiredView(source, R.id.sdv_user_herd, "field 'sdv_user_herd'");
    target.sdv_user_herd = finder.<SimpleDraweeView>castView(view, R.id.sdv_user_herd, "field 'sdv_user_herd'");
  }

  @Override public void unbind(T target) {
    target.topview = null;
    target.tcl_user_nick = null;
    target.rl_user_heard = null;
    target.sdv_user_herd = null;
  }
}
