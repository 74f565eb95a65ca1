/*
 * Fills the five TextView fields of QuizAdapter's row holder from a row view in bind, and nulls
 * them all in unbind. Each lookup uses findRequiredView, so a row layout lacking any of these ids
 * throws with the field's name instead of leaving a null field. castView then assigns each view to
 * its field's TextView type.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class QuizAdapter$ViewHolder$$ViewBinder<T extends QuizAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_match_league_name, "field 'tv_match_league_name'");
    target.tv_match_league_name = finder.castView(view, R.id.tv_match_league_name, "field 'tv_match_league_name'");
    view = finder.findRequiredView(source, R.id.tv_match_time, "field 'tv_match_time'");
    target.tv_match_time = finder.castView(view, R.id.tv_match_time, "field 'tv_match_time'");
    view = finder.findRequiredView(source, R.id.tv_match_team_name, "field 'tv_match_team_name'");
    target.tv_match_team_name = finder.castView(view, R.id.tv_match_team_name, "field 'tv_match_team_name'");
    view = finder.findRequiredView(source, R.id.tv_match_date, "field 'tv_match_date'");
    target.tv_match_date = finder.castView(view, R.id.tv_match_date, "field 'tv_match_date'");
    view = finder.findRequiredView(source, R.id.tv_my_sort, "field 'tv_my_sort'");
    target.tv_my_sort = finder.castView(view, R.id.tv_my_sort, "field 'tv_my_sort'");
  }

  /**
   * Clearing the fields lets a discarded holder stop referencing its row views.
   */
  @Override public void unbind(T target) {
    target.tv_match_league_name = null;
    target.tv_match_time = null;
    target.tv_match_team_name = null;
    target.tv_match_date = null;
    target.tv_my_sort = null;
  }
}
