/*
 * Looks up each of the six views of one record row by resource id, casts it to its field's type,
 * and stores it in the matching ToGuessRecordAdapter.ViewHolder field. The holder's constructor
 * calls ButterKnife.bind, which reaches bind here; unbind clears the same six fields.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class ToGuessRecordAdapter$ViewHolder$$ViewBinder<T extends ToGuessRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the row layout lacks the id, and the quoted field name is used
    // in that error. castView then fails when the found view does not match the field's type.
    view = finder.findRequiredView(source, R.id.tv_match_name, "field 'tv_match_name'");
    target.tv_match_name = finder.castView(view, R.id.tv_match_name, "field 'tv_match_name'");
    view = finder.findRequiredView(source, R.id.tv_question_content, "field 'tv_question_content'");
    target.tv_question_content = finder.castView(view, R.id.tv_question_content, "field 'tv_question_content'");
    view = finder.findRequiredView(source, R.id.tv_reward_time, "field 'tv_reward_time'");
    target.tv_reward_time = finder.castView(view, R.id.tv_reward_time, "field 'tv_reward_time'");
    view = finder.findRequiredView(source, R.id.tv_reward_result, "field 'tv_reward_result'");
    target.tv_reward_result = finder.castView(view, R.id.tv_reward_result, "field 'tv_reward_result'");
    view = finder.findRequiredView(source, R.id.tv_user_cnt, "field 'tv_user_cnt'");
    target.tv_user_cnt = finder.castView(view, R.id.tv_user_cnt, "field 'tv_user_cnt'");
    view = finder.findRequiredView(source, R.id.rl_to_guess_recored_item_bg, "field 'rl_to_guess_recored_item_bg'");
    target.rl_to_guess_recored_item_bg = finder.castView(view, R.id.rl_to_guess_recored_item_bg, "field 'rl_to_guess_recored_item_bg'");
  }

  @Override public void unbind(T target) {
    // Clearing every field means the holder keeps no reference to the row's views after unbinding.
    target.tv_match_name = null;
    target.tv_question_content = null;
    target.tv_reward_time = null;
    target.tv_reward_result = null;
    target.tv_user_cnt = null;
    target.rl_to_guess_recored_item_bg = null;
  }
}
