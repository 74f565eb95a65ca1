/*
 * Connects the view fields of LoginActivity to the views found in a source by resource id, and
 * clears those fields again. bind must run before the activity touches any of the eight fields,
 * and unbind undoes it. Each lookup goes through the ButterKnife Finder. The quoted field name is
 * only text for the Finder's error message when a view cannot be found or cast.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.MyEditTextView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
        target.topview = finder.castView(view, R.id.topview, "field 'topview'");
        view = finder.findRequiredView(source, R.id.met_phone, "field 'met_phone'");
        target.met_phone = finder.castView(view, R.id.met_phone, "field 'met_phone'");
        view = finder.findRequiredView(source, R.id.met_pwd, "field 'met_pwd'");
        target.met_pwd = finder.castView(view, R.id.met_pwd, "field 'met_pwd'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
        target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
        view = finder.findRequiredView(source, R.id.btn_find_pwd, "field 'btn_find_pwd'");
        target.btn_find_pwd = finder.castView(view, R.id.btn_find_pwd, "field 'btn_find_pwd'");
        view = finder.findRequiredView(source, R.id.btn_reg, "field 'btn_reg'");
        target.btn_reg = finder.castView(view, R.id.btn_reg, "field 'btn_reg'");
        view = finder.findRequiredView(source, R.id.btn_tourist, "field 'btn_tourist'");
        target.btn_tourist = finder.castView(view, R.id.btn_tourist, "field 'btn_tourist'");
        view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tv_app_version'");
        target.tv_app_version = finder.castView(view, R.id.tv_app_version, "field 'tv_app_version'");
    }

    /**
     * Sets every field that bind filled back to null, so the activity no longer holds references
     * to the views of its layout.
     */
    @Override
    public void unbind(T target) {
        target.topview = null;
        target.met_phone = null;
        target.met_pwd = null;
        target.btn_login = null;
        target.btn_find_pwd = null;
        target.btn_reg = null;
        target.btn_tourist = null;
        target.tv_app_version = null;
    }
}
