/*
 * Binds the four views of a statistics row to the ViewHolder fields of LiveStatisticsAdapter. Each
 * id is looked up as a required view and cast to its field's type, and the quoted field name is
 * passed with it to identify the field in errors. ButterKnife.bind in the holder's constructor
 * drives this.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class LiveStatisticsAdapter$ViewHolder$$ViewBinder<T extends LiveStatisticsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_score, "field 'leftScore'");
    target.leftScore = finder.castView(view, R.id.left_score, "field 'leftScore'");
    view = finder.findRequiredView(source, R.id.right_score, "field 'rightScore'");
    target.rightScore = finder.castView(view, R.id.right_score, "field 'rightScore'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  /**
   * Clears the same four references so the holder stops pointing at the row's views.
   */
  @Override public void unbind(T target) {
    target.leftScore = null;
    target.rightScore = null;
    target.titleText = null;
    target.progressBar = null;
  }
}
