/*
 * Binds the password screen's top bar, current password input, new password input and submit
 * button to the activity's fields by id, casting each to its field type. A missing id makes
 * findRequiredView fail during bind. unbind resets all four fields to null, so none keeps a view
 * after the screen is torn down.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.MyEditTextView;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.met_pwd, "field 'met_pwd'");
    target.met_pwd = finder.castView(view, R.id.met_pwd, "field 'met_pwd'");
    view = finder.findRequiredView(source, R.id.met_new_pwd, "field 'met_new_pwd'");
    target.met_new_pwd = finder.castView(view, R.id.met_new_pwd, "field 'met_new_pwd'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
  }

  @Override public void unbind(T target) {
    target.topview = null;
    target.met_pwd = null;
    target.met_new_pwd = null;
    target.btn_submit = null;
  }
}
