/*
 * Binds the nine views of one sign-in list row to the matching fields of a
 * SigninAdapter.ViewHolder, and clears them again, under ButterKnife's ViewBinder contract. bind
 * looks up each view by resource id through the Finder and stores it in the target. unbind sets
 * the same nine fields back to null.
 */
package com.galrirex.tiantiancaiqiu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class UserSigninView$SigninAdapter$ViewHolder$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.UserSigninView.SigninAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, and the
    // description string names the field in that error; castView converts the found View to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.tv_title_di, "field 'tv_title_di'");
    target.tv_title_di = finder.castView(view, R.id.tv_title_di, "field 'tv_title_di'");
    view = finder.findRequiredView(source, R.id.tv_title_number, "field 'tv_title_number'");
    target.tv_title_number = finder.castView(view, R.id.tv_title_number, "field 'tv_title_number'");
    view = finder.findRequiredView(source, R.id.tv_title_day, "field 'tv_title_day'");
    target.tv_title_day = finder.castView(view, R.id.tv_title_day, "field 'tv_title_day'");
    view = finder.findRequiredView(source, R.id.v_line_top1, "field 'v_line_top1'");
    // Both line fields are declared as plain View, so the found view is stored without castView.
    target.v_line_top1 = view;
    view = finder.findRequiredView(source, R.id.v_line_top2, "field 'v_line_top2'");
    target.v_line_top2 = view;
    view = finder.findRequiredView(source, R.id.tv_live_point, "field 'tv_live_point'");
    target.tv_live_point = finder.castView(view, R.id.tv_live_point, "field 'tv_live_point'");
    view = finder.findRequiredView(source, R.id.iv_signin_icon, "field 'iv_signin_icon'");
    target.iv_signin_icon = finder.castView(view, R.id.iv_signin_icon, "field 'iv_signin_icon'");
    view = finder.findRequiredView(source, R.id.tv_live_mes, "field 'tv_live_mes'");
    target.tv_live_mes = finder.castView(view, R.id.tv_live_mes, "field 'tv_live_mes'");
    view = finder.findRequiredView(source, R.id.iv_user_receive, "field 'iv_user_receive'");
    target.iv_user_receive = finder.castView(view, R.id.iv_user_receive, "field 'iv_user_receive'");
  }

  /**
   * Releases the same fields bind filled, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_title_di = null;
    target.tv_title_number = null;
    target.tv_title_day = null;
    target.v_line_top1 = null;
    target.v_line_top2 = null;
    target.tv_live_point = null;
    target.iv_signin_icon = null;
    target.tv_live_mes = null;
    target.iv_user_receive = null;
  }
}
