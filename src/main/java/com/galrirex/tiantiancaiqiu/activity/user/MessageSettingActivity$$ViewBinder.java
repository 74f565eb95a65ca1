/*
 * Connects MessageSettingActivity's title bar and four notification switches to its layout. bind
 * finds each id (topview, sb_mes_question, sb_mes_rank, sb_mes_duicai, sb_mes_match), failing if
 * one is missing. It casts each view into the matching field, and the four switches are
 * SwitchButton instances. unbind sets all five fields back to null.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.kyleduo.switchbutton.SwitchButton;

public class MessageSettingActivity$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.activity.user.MessageSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.sb_mes_question, "field 'sb_mes_question'");
    target.sb_mes_question = finder.castView(view, R.id.sb_mes_question, "field 'sb_mes_question'");
    view = finder.findRequiredView(source, R.id.sb_mes_rank, "field 'sb_mes_rank'");
    target.sb_mes_rank = finder.castView(view, R.id.sb_mes_rank, "field 'sb_mes_rank'");
    view = finder.findRequiredView(source, R.id.sb_mes_duicai, "field 'sb_mes_duicai'");
    target.sb_mes_duicai = finder.castView(view, R.id.sb_mes_duicai, "field 'sb_mes_duicai'");
    view = finder.findRequiredView(source, R.id.sb_mes_match, "field 'sb_mes_match'");
    target.sb_mes_match = finder.castView(view, R.id.sb_mes_match, "field 'sb_mes_match'");
  }

  /**
   * Once the fields are nulled, any later use of them throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.topview = null;
    target.sb_mes_question = null;
    target.sb_mes_rank = null;
    target.sb_mes_duicai = null;
    target.sb_mes_match = null;
  }
}
