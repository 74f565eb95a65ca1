/*
 * Connects TouristBindActivity's view fields to the views in its layout and clears them again.
 * bind looks up each id through the ButterKnife Finder, fails on a missing view, and casts it to
 * the field's type. unbind nulls the same six fields so the activity stops holding the views.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.MyEditTextView;

public class TouristBindActivity$$ViewBinder<T extends TouristBindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent, and the quoted field name goes into the
   * message; castView then checks the type, e.g. Button for btn_submit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.<CommonTopView>castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.met_phone, "field 'met_phone'");
    target.met_phone = finder.<MyEditTextView>castView(view, R.id.met_phone, "field 'met_phone'");
    view = finder.findRequiredView(source, R.id.met_pwd, "field 'met_pwd'");
    target.met_pwd = finder.<MyEditTextView>castView(view, R.id.met_pwd, "field 'met_pwd'");
    view = finder.findRequiredView(source, R.id.met_verify, "field 'met_verify'");
    target.met_verify = finder.<MyEditTextView>castView(view, R.id.met_verify, "field 'met_verify'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.<Button>castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.btn_get_verify, "field 'btn_get_verify'");
    target.btn_get_verify = finder.<Button>castView(view, R.id.btn_get_verify, "field 'btn_get_verify'");
  }

  /**
   * Once this runs, callbacks that touch btn_get_verify must check it for null, as the activity's
   * countdown callbacks do.
   */
  @Override public void unbind(T target) {
    target.topview = null;
    target.met_phone = null;
    target.met_pwd = null;
    target.met_verify = null;
    target.btn_submit = null;
    target.btn_get_verify = null;
  }
}
