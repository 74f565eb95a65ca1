/*
 * Copies the activity's layout views into its fields and clears them again. bind looks up each id
 * in source through the ButterKnife Finder, which fails with the given description if a required
 * view is absent, casts the view to the field's type and assigns it. unbind sets the same eleven
 * fields back to null so the activity no longer holds its views.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.UserTopView;
import com.galrirex.tiantiancaiqiu.views.smarttablayout.SmartTabLayout;

import master.flame.danmaku.ui.widget.DanmakuView;

public class LiveMatchActivity$$ViewBinder<T extends LiveMatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the Finder puts in its error if the id is missing or the cast
    // does not fit the field's type.
    view = finder.findRequiredView(source, R.id.smart_tab, "field 'smart_tab'");
    target.smart_tab = finder.castView(view, R.id.smart_tab, "field 'smart_tab'");
    view = finder.findRequiredView(source, R.id.vp_intelligence, "field 'vp_intelligence'");
    target.vp_intelligence = finder.castView(view, R.id.vp_intelligence, "field 'vp_intelligence'");
    view = finder.findRequiredView(source, R.id.utv_view, "field 'utv_view'");
    target.utv_view = finder.castView(view, R.id.utv_view, "field 'utv_view'");
    view = finder.findRequiredView(source, R.id.sv_danmaku, "field 'sv_danmaku'");
    target.sv_danmaku = finder.castView(view, R.id.sv_danmaku, "field 'sv_danmaku'");
    view = finder.findRequiredView(source, R.id.tv_home_name, "field 'tv_home_name'");
    target.tv_home_name = finder.castView(view, R.id.tv_home_name, "field 'tv_home_name'");
    view = finder.findRequiredView(source, R.id.tv_match_score, "field 'tv_match_score'");
    target.tv_match_score = finder.castView(view, R.id.tv_match_score, "field 'tv_match_score'");
    view = finder.findRequiredView(source, R.id.tv_away_name, "field 'tv_away_name'");
    target.tv_away_name = finder.castView(view, R.id.tv_away_name, "field 'tv_away_name'");
    view = finder.findRequiredView(source, R.id.tv_match_time, "field 'tv_match_time'");
    target.tv_match_time = finder.castView(view, R.id.tv_match_time, "field 'tv_match_time'");
    // The id and the field name differ here: the emoji container with id emojicons is stored in
    // frameLayout_ej.
    view = finder.findRequiredView(source, R.id.emojicons, "field 'frameLayout_ej'");
    target.frameLayout_ej = finder.castView(view, R.id.emojicons, "field 'frameLayout_ej'");
    // root_view is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'root_view'");
    target.root_view = view;
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close'");
    target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
  }

  /**
   * Each field bound above is reset here, so a field added to bind needs a matching null
   * assignment in this method.
   */
  @Override public void unbind(T target) {
    target.smart_tab = null;
    target.vp_intelligence = null;
    target.utv_view = null;
    target.sv_danmaku = null;
    target.tv_home_name = null;
    target.tv_match_score = null;
    target.tv_away_name = null;
    target.tv_match_time = null;
    target.frameLayout_ej = null;
    target.root_view = null;
    target.btn_close = null;
  }
}
