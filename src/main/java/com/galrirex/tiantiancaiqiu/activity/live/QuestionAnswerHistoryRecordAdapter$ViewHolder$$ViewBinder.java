/*
 * Connects a history row's seven views to the ViewHolder fields by resource id. bind looks up each
 * id on the source with findRequiredView, which fails if the view is missing. It then casts the
 * view to the field's type and assigns it. unbind sets the same seven fields back to null. A field
 * added to or removed from the ViewHolder needs a matching change in both methods.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class QuestionAnswerHistoryRecordAdapter$ViewHolder$$ViewBinder<T extends QuestionAnswerHistoryRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per new row, from the ViewHolder constructor. The text passed with each lookup names
   * the field in the error if the id is not found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_tag, "field 'tv_title_tag'");
    target.tv_title_tag = finder.castView(view, R.id.tv_title_tag, "field 'tv_title_tag'");
    view = finder.findRequiredView(source, R.id.tv_question_content, "field 'tv_question_content'");
    target.tv_question_content = finder.castView(view, R.id.tv_question_content, "field 'tv_question_content'");
    view = finder.findRequiredView(source, R.id.tv_guess_answer, "field 'tv_guess_answer'");
    target.tv_guess_answer = finder.castView(view, R.id.tv_guess_answer, "field 'tv_guess_answer'");
    view = finder.findRequiredView(source, R.id.iv_icon_double, "field 'iv_icon_double'");
    target.iv_icon_double = finder.castView(view, R.id.iv_icon_double, "field 'iv_icon_double'");
    view = finder.findRequiredView(source, R.id.iv_icon_repeat, "field 'iv_icon_repeat'");
    target.iv_icon_repeat = finder.castView(view, R.id.iv_icon_repeat, "field 'iv_icon_repeat'");
    view = finder.findRequiredView(source, R.id.tv_question_up_time, "field 'tv_question_up_time'");
    target.tv_question_up_time = finder.castView(view, R.id.tv_question_up_time, "field 'tv_question_up_time'");
    view = finder.findRequiredView(source, R.id.tv_guess_result, "field 'tv_guess_result'");
    target.tv_guess_result = finder.castView(view, R.id.tv_guess_result, "field 'tv_guess_result'");
  }

  /**
   * Clears exactly the fields that bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.tv_title_tag = null;
    target.tv_question_content = null;
    target.tv_guess_answer = null;
    target.iv_icon_double = null;
    target.iv_icon_repeat = null;
    target.tv_question_up_time = null;
    target.tv_guess_result = null;
  }
}
