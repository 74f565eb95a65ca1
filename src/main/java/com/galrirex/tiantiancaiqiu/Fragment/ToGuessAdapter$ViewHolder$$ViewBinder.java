/*
 * Fills the six view fields of a ToGuessAdapter row holder from an inflated row, and unbind clears
 * them again. Each id is looked up in source through the ButterKnife finder and then cast to the
 * field's type.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class ToGuessAdapter$ViewHolder$$ViewBinder<T extends ToGuessAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and castView fails when the view is
   * not of the field's declared type. The quoted text names the field in either error, so a
   * changed row layout fails here at bind time.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_guess_item_bg, "field 'rl_guess_item_bg'");
    target.rl_guess_item_bg = finder.castView(view, R.id.rl_guess_item_bg, "field 'rl_guess_item_bg'");
    view = finder.findRequiredView(source, R.id.iv_user_heard, "field 'iv_user_heard'");
    target.iv_user_heard = finder.castView(view, R.id.iv_user_heard, "field 'iv_user_heard'");
    view = finder.findRequiredView(source, R.id.tv_user_nick_name, "field 'tv_user_nick_name'");
    target.tv_user_nick_name = finder.castView(view, R.id.tv_user_nick_name, "field 'tv_user_nick_name'");
    view = finder.findRequiredView(source, R.id.tv_user_question_count, "field 'tv_user_question_count'");
    target.tv_user_question_count = finder.castView(view, R.id.tv_user_question_count, "field 'tv_user_question_count'");
    view = finder.findRequiredView(source, R.id.tv_user_max_win_ct, "field 'tv_user_max_win_ct'");
    target.tv_user_max_win_ct = finder.castView(view, R.id.tv_user_max_win_ct, "field 'tv_user_max_win_ct'");
    view = finder.findRequiredView(source, R.id.iv_guess_challenge, "field 'iv_guess_challenge'");
    target.iv_guess_challenge = finder.castView(view, R.id.iv_guess_challenge, "field 'iv_guess_challenge'");
  }

  /**
   * Sets every field bind assigned back to null, in the same order; it reads nothing from the row
   * layout.
   */
  @Override public void unbind(T target) {
    target.rl_guess_item_bg = null;
    target.iv_user_heard = null;
    target.tv_user_nick_name = null;
    target.tv_user_question_count = null;
    target.tv_user_max_win_ct = null;
    target.iv_guess_challenge = null;
  }
}
