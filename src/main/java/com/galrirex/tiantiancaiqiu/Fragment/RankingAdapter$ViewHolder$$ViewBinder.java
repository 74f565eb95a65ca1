/*
 * Fills the eight view fields of a RankingAdapter row holder from an inflated row and clears them
 * again. bind looks up each id in source through the ButterKnife finder and casts the view to the
 * field's type, and unbind sets the same eight fields back to null. ButterKnife.bind in the
 * holder's constructor reaches this class by its name.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class RankingAdapter$ViewHolder$$ViewBinder<T extends RankingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails if the id is absent from source, and
   * castView fails if the view is not of the field's declared type. The quoted text names the
   * field in either error, so a layout that drops or retypes a view breaks at bind time and not
   * later in getView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_ranking_bg, "field 'll_ranking_bg'");
    target.ll_ranking_bg = finder.castView(view, R.id.ll_ranking_bg, "field 'll_ranking_bg'");
    view = finder.findRequiredView(source, R.id.iv_rank_number, "field 'iv_rank_number'");
    target.iv_rank_number = finder.castView(view, R.id.iv_rank_number, "field 'iv_rank_number'");
    view = finder.findRequiredView(source, R.id.tv_rank_number, "field 'tv_rank_number'");
    target.tv_rank_number = finder.castView(view, R.id.tv_rank_number, "field 'tv_rank_number'");
    view = finder.findRequiredView(source, R.id.iv_user_heard, "field 'iv_user_heard'");
    target.iv_user_heard = finder.castView(view, R.id.iv_user_heard, "field 'iv_user_heard'");
    view = finder.findRequiredView(source, R.id.tv_user_nick_name, "field 'tv_user_nick_name'");
    target.tv_user_nick_name = finder.castView(view, R.id.tv_user_nick_name, "field 'tv_user_nick_name'");
    view = finder.findRequiredView(source, R.id.tv_user_tag, "field 'tv_user_tag'");
    target.tv_user_tag = finder.castView(view, R.id.tv_user_tag, "field 'tv_user_tag'");
    view = finder.findRequiredView(source, R.id.tv_user_money, "field 'tv_user_money'");
    target.tv_user_money = finder.castView(view, R.id.tv_user_money, "field 'tv_user_money'");
    view = finder.findRequiredView(source, R.id.iv_user_money_icon, "field 'iv_user_money_icon'");
    target.iv_user_money_icon = finder.castView(view, R.id.iv_user_money_icon, "field 'iv_user_money_icon'");
  }

  /**
   * Drops the references bind set, field for field; nothing is looked up here, so it needs no
   * source and can run after the row's layout is gone.
   */
  @Override public void unbind(T target) {
    target.ll_ranking_bg = null;
    target.iv_rank_number = null;
    target.tv_rank_number = null;
    target.iv_user_heard = null;
    target.tv_user_nick_name = null;
    target.tv_user_tag = null;
    target.tv_user_money = null;
    target.iv_user_money_icon = null;
  }
}
