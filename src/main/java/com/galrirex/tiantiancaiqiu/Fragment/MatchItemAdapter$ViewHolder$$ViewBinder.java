/*
 * Copies view references out of an inflated match row into the fields of a
 * MatchItemAdapter.ViewHolder, and clears them again. bind looks up every view by its resource id
 * under the given source, casts it to the field's declared type and assigns it. unbind sets the
 * same fields back to null. ButterKnife.bind in the holder's constructor triggers binding. Each
 * field of the holder must be package-visible so this class can write it.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

/**
 * Type-bound to MatchItemAdapter.ViewHolder so the assignments can reach its fields. Binding
 * proceeds field by field in layout order, and the first failure aborts the rest.
 */
public class MatchItemAdapter$ViewHolder$$ViewBinder<T extends MatchItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fetches the view with the matching id from source and
   * castView converts it to the field's type. The quoted field name is only used in the error
   * message when a lookup or cast fails. A row layout missing any of these ids therefore fails at
   * bind time rather than later at first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so every id listed here must exist in the
    // row layout.
    view = finder.findRequiredView(source, R.id.tv_match_league_name, "field 'tv_match_league_name'");
    target.tv_match_league_name = finder.castView(view, R.id.tv_match_league_name, "field 'tv_match_league_name'");
    view = finder.findRequiredView(source, R.id.tv_match_state, "field 'tv_match_state'");
    target.tv_match_state = finder.castView(view, R.id.tv_match_state, "field 'tv_match_state'");
    view = finder.findRequiredView(source, R.id.tv_match_msg, "field 'tv_match_msg'");
    target.tv_match_msg = finder.castView(view, R.id.tv_match_msg, "field 'tv_match_msg'");
    view = finder.findRequiredView(source, R.id.tv_match_start, "field 'tv_match_start'");
    target.tv_match_start = finder.castView(view, R.id.tv_match_start, "field 'tv_match_start'");
    view = finder.findRequiredView(source, R.id.tv_home_score, "field 'tv_home_score'");
    target.tv_home_score = finder.castView(view, R.id.tv_home_score, "field 'tv_home_score'");
    view = finder.findRequiredView(source, R.id.tv_away_score, "field 'tv_away_score'");
    target.tv_away_score = finder.castView(view, R.id.tv_away_score, "field 'tv_away_score'");
    view = finder.findRequiredView(source, R.id.ll_match_scroe, "field 'll_match_scroe'");
    target.ll_match_scroe = finder.castView(view, R.id.ll_match_scroe, "field 'll_match_scroe'");
    view = finder.findRequiredView(source, R.id.tv_match_home_name, "field 'tv_match_home_name'");
    target.tv_match_home_name = finder.castView(view, R.id.tv_match_home_name, "field 'tv_match_home_name'");
    view = finder.findRequiredView(source, R.id.tv_match_away_name, "field 'tv_match_away_name'");
    target.tv_match_away_name = finder.castView(view, R.id.tv_match_away_name, "field 'tv_match_away_name'");
    view = finder.findRequiredView(source, R.id.sdv_team_home, "field 'sdv_team_home'");
    target.sdv_team_home = finder.castView(view, R.id.sdv_team_home, "field 'sdv_team_home'");
    view = finder.findRequiredView(source, R.id.sdv_team_away, "field 'sdv_team_away'");
    target.sdv_team_away = finder.castView(view, R.id.sdv_team_away, "field 'sdv_team_away'");
    view = finder.findRequiredView(source, R.id.tv_match_viewer, "field 'tv_match_viewer'");
    target.tv_match_viewer = finder.castView(view, R.id.tv_match_viewer, "field 'tv_match_viewer'");
    view = finder.findRequiredView(source, R.id.tv_match_progressive, "field 'tv_match_progressive'");
    target.tv_match_progressive = finder.castView(view, R.id.tv_match_progressive, "field 'tv_match_progressive'");
    view = finder.findRequiredView(source, R.id.tv_left_percent, "field 'tv_left_percent'");
    target.tv_left_percent = finder.castView(view, R.id.tv_left_percent, "field 'tv_left_percent'");
    view = finder.findRequiredView(source, R.id.tv_left_number, "field 'tv_left_number'");
    target.tv_left_number = finder.castView(view, R.id.tv_left_number, "field 'tv_left_number'");
    view = finder.findRequiredView(source, R.id.tv_right_percent, "field 'tv_right_percent'");
    target.tv_right_percent = finder.castView(view, R.id.tv_right_percent, "field 'tv_right_percent'");
    view = finder.findRequiredView(source, R.id.tv_right_number, "field 'tv_right_number'");
    target.tv_right_number = finder.castView(view, R.id.tv_right_number, "field 'tv_right_number'");
    // v_line_size is declared as a plain View, so no cast step is needed and the found view is
    // assigned directly.
    view = finder.findRequiredView(source, R.id.v_line_size, "field 'v_line_size'");
    target.v_line_size = view;
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btn_join'");
    target.btn_join = finder.castView(view, R.id.btn_join, "field 'btn_join'");
    view = finder.findRequiredView(source, R.id.btn_join_left, "field 'btn_join_left'");
    target.btn_join_left = finder.castView(view, R.id.btn_join_left, "field 'btn_join_left'");
    view = finder.findRequiredView(source, R.id.tv_minute_tag, "field 'tv_minute_tag'");
    target.tv_minute_tag = finder.castView(view, R.id.tv_minute_tag, "field 'tv_minute_tag'");
  }

  /**
   * Nulls each reference that bind assigned, so the holder no longer points at the inflated views.
   * Nothing is looked up here and no cast can fail. Any field added to bind needs a matching line
   * here as well.
   */
  @Override public void unbind(T target) {
    target.tv_match_league_name = null;
    target.tv_match_state = null;
    target.tv_match_msg = null;
    target.tv_match_start = null;
    target.tv_home_score = null;
    target.tv_away_score = null;
    target.ll_match_scroe = null;
    target.tv_match_home_name = null;
    target.tv_match_away_name = null;
    target.sdv_team_home = null;
    target.sdv_team_away = null;
    target.tv_match_viewer = null;
    target.tv_match_progressive = null;
    target.tv_left_percent = null;
    target.tv_left_number = null;
    target.tv_right_percent = null;
    target.tv_right_number = null;
    target.v_line_size = null;
    target.btn_join = null;
    target.btn_join_left = null;
    target.tv_minute_tag = null;
  }
}
