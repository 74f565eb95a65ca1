/*
 * A ButterKnife binder for GuessQuListAdapter.ViewHolder. It finds the holder's six view fields by
 * id in the row view during bind and sets them to null during unbind.
 */
package com.galrirex.tiantiancaiqiu.activity.guess;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class GuessQuListAdapter$ViewHolder$$ViewBinder<T extends GuessQuListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so if the row layout lacks one of these ids, binding fails with an
   * error naming that field. castView gives each view the field's type. Unlike the answer
   * adapter's binder, this one binds no answer-text field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_guess_item_bg, "field 'rl_guess_item_bg'");
    target.rl_guess_item_bg = finder.castView(view, R.id.rl_guess_item_bg, "field 'rl_guess_item_bg'");
    view = finder.findRequiredView(source, R.id.tv_title_tag, "field 'tv_title_tag'");
    target.tv_title_tag = finder.castView(view, R.id.tv_title_tag, "field 'tv_title_tag'");
    view = finder.findRequiredView(source, R.id.tv_question_content, "field 'tv_question_content'");
    target.tv_question_content = finder.castView(view, R.id.tv_question_content, "field 'tv_question_content'");
    view = finder.findRequiredView(source, R.id.iv_guess_edit_tag, "field 'iv_guess_edit_tag'");
    target.iv_guess_edit_tag = finder.castView(view, R.id.iv_guess_edit_tag, "field 'iv_guess_edit_tag'");
    view = finder.findRequiredView(source, R.id.tv_people_progress, "field 'tv_people_progress'");
    target.tv_people_progress = finder.castView(view, R.id.tv_people_progress, "field 'tv_people_progress'");
    view = finder.findRequiredView(source, R.id.rl_guess_answer, "field 'rl_guess_answer'");
    target.rl_guess_answer = finder.castView(view, R.id.rl_guess_answer, "field 'rl_guess_answer'");
  }

  /**
   * Clears the same six fields assigned in bind, so the holder drops its references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.rl_guess_item_bg = null;
    target.tv_title_tag = null;
    target.tv_question_content = null;
    target.iv_guess_edit_tag = null;
    target.tv_people_progress = null;
    target.rl_guess_answer = null;
  }
}
