/*
 * Binds the six views of the password-reset screen: top bar, phone, password, code, submit button
 * and get-code button. bind looks up each required id in source, casts the view and stores it in
 * the target's field; unbind clears the same six fields to null.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class ForgetPwdActivity$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.activity.user.ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text is used only in the exception ButterKnife throws when this id is missing
        // from the layout, so it names the field the activity declares.
        view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
        target.topview = finder.castView(view, R.id.topview, "field 'topview'");
        view = finder.findRequiredView(source, R.id.met_phone, "field 'met_phone'");
        target.met_phone = finder.castView(view, R.id.met_phone, "field 'met_phone'");
        view = finder.findRequiredView(source, R.id.met_pwd, "field 'met_pwd'");
        target.met_pwd = finder.castView(view, R.id.met_pwd, "field 'met_pwd'");
        view = finder.findRequiredView(source, R.id.met_verify, "field 'met_verify'");
        target.met_verify = finder.castView(view, R.id.met_verify, "field 'met_verify'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        view = finder.findRequiredView(source, R.id.btn_get_verify, "field 'btn_get_verify'");
        target.btn_get_verify = finder.castView(view, R.id.btn_get_verify, "field 'btn_get_verify'");
    }

    @Override
    public void unbind(T target) {
        // Clearing btn_get_verify here is the case the countdown callbacks in the activity guard
        // against with their null checks.
        target.topview = null;
        target.met_phone = null;
        target.met_pwd = null;
        target.met_verify = null;
        target.btn_submit = null;
        target.btn_get_verify = null;
    }
}
