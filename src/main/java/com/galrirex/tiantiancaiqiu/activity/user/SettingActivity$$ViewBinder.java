/*
 * Attaches the settings screen's five views to SettingActivity fields and clears them again. bind
 * finds each id in source and casts it to the field's type; unbind sets every field back to null.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class SettingActivity$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.activity.user.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.tcl_feedback, "field 'tcl_feedback'");
    target.tcl_feedback = finder.castView(view, R.id.tcl_feedback, "field 'tcl_feedback'");
    view = finder.findRequiredView(source, R.id.tcl_comment, "field 'tcl_comment'");
    target.tcl_comment = finder.castView(view, R.id.tcl_comment, "field 'tcl_comment'");
    view = finder.findRequiredView(source, R.id.tcl_about_us, "field 'tcl_about_us'");
    target.tcl_about_us = finder.castView(view, R.id.tcl_about_us, "field 'tcl_about_us'");
    // The btn_submit id is bound to the field spelled btn_sumbit, and the error description uses
    // that field name, so both must change together with SettingActivity.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_sumbit'");
    target.btn_sumbit = finder.castView(view, R.id.btn_submit, "field 'btn_sumbit'");
  }

  @Override
  public void unbind(T target) {
    target.topview = null;
    target.tcl_feedback = null;
    target.tcl_comment = null;
    target.tcl_about_us = null;
    target.btn_sumbit = null;
  }
}
