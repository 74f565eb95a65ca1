/*
 * Binds four views of the result screen, the top bar, the pull-to-refresh list, the title tag and
 * the question text, into ToGuessResultActivity's fields by resource id. unbind clears the same
 * four fields.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class ToGuessResultActivity$$ViewBinder<T extends ToGuessResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a missing id or a view of the wrong type fails the whole bind and
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.lv_pull_refresh, "field 'lv_pull_refresh'");
    target.lv_pull_refresh = finder.castView(view, R.id.lv_pull_refresh, "field 'lv_pull_refresh'");
    view = finder.findRequiredView(source, R.id.tv_title_tag, "field 'tv_title_tag'");
    target.tv_title_tag = finder.castView(view, R.id.tv_title_tag, "field 'tv_title_tag'");
    view = finder.findRequiredView(source, R.id.tv_question_content, "field 'tv_question_content'");
    target.tv_question_content = finder.castView(view, R.id.tv_question_content, "field 'tv_question_content'");
  }

  @Override public void unbind(T target) {
    // The fields are nulled in the same order they were bound, which drops the activity's
    // references to its views.
    target.topview = null;
    target.lv_pull_refresh = null;
    target.tv_title_tag = null;
    target.tv_question_content = null;
  }
}
