/*
 * Connects the registration screen's layout to its nine view fields and releases them again. bind
 * looks up each view id in source, casts it to the type of the matching RegistActivity field and
 * assigns it. unbind sets the same fields back to null, so it pairs with an earlier bind on the
 * same target.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class RegistActivity$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.activity.user.RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string passed with each id is what ButterKnife reports when the view is
    // absent, so a missing id fails at bind time rather than later as a null field.
    View view;
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.met_phone, "field 'met_phone'");
    target.met_phone = finder.castView(view, R.id.met_phone, "field 'met_phone'");
    view = finder.findRequiredView(source, R.id.met_pwd, "field 'met_pwd'");
    target.met_pwd = finder.castView(view, R.id.met_pwd, "field 'met_pwd'");
    view = finder.findRequiredView(source, R.id.met_nick_name, "field 'met_nick_name'");
    target.met_nick_name = finder.castView(view, R.id.met_nick_name, "field 'met_nick_name'");
    view = finder.findRequiredView(source, R.id.met_verify, "field 'met_verify'");
    target.met_verify = finder.castView(view, R.id.met_verify, "field 'met_verify'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.btn_get_verify, "field 'btn_get_verify'");
    target.btn_get_verify = finder.castView(view, R.id.btn_get_verify, "field 'btn_get_verify'");
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement'");
    target.tv_user_agreement = finder.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'");
    view = finder.findRequiredView(source, R.id.iv_user_agreement, "field 'iv_user_agreement'");
    target.iv_user_agreement = finder.castView(view, R.id.iv_user_agreement, "field 'iv_user_agreement'");
  }

  @Override
  public void unbind(T target) {
    // Once this runs, code such as the countdown callbacks in RegistActivity must null-check these
    // fields before using them.
    target.topview = null;
    target.met_phone = null;
    target.met_pwd = null;
    target.met_nick_name = null;
    target.met_verify = null;
    target.btn_submit = null;
    target.btn_get_verify = null;
    target.tv_user_agreement = null;
    target.iv_user_agreement = null;
  }
}
