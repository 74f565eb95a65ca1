/*
 * Holds the view binding for a chat row holder: it looks up each child view of an inflated row by
 * its resource id and stores it in the matching holder field, and it clears those fields again.
 * `bind` must run before the holder's fields are read, since until then they are null. `unbind`
 * reverses every assignment in `bind`. Adding a field to the holder needs a matching lookup here
 * and a matching null assignment in `unbind`.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class ChatLiveAdapter$ViewHolder$$ViewBinder<T extends ChatLiveAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one lookup-and-cast pair per field, fourteen in all, against the same `source` view. The
   * string argument names the field in the error ButterKnife raises when the id is absent from the
   * row layout or the view has the wrong type, so a layout change that drops an id fails here
   * rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `view` is reused for each lookup and only passed on to `castView`, which casts it to the
    // declared type of the target field, here a LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_chat_left, "field 'll_chat_left'");
    target.ll_chat_left = finder.castView(view, R.id.ll_chat_left, "field 'll_chat_left'");
    view = finder.findRequiredView(source, R.id.rl_chat_right, "field 'rl_chat_right'");
    target.rl_chat_right = finder.castView(view, R.id.rl_chat_right, "field 'rl_chat_right'");
    view = finder.findRequiredView(source, R.id.iv_live_heard_left, "field 'iv_live_heard_left'");
    target.iv_live_heard_left = finder.castView(view, R.id.iv_live_heard_left, "field 'iv_live_heard_left'");
    view = finder.findRequiredView(source, R.id.iv_live_heard_right, "field 'iv_live_heard_right'");
    target.iv_live_heard_right = finder.castView(view, R.id.iv_live_heard_right, "field 'iv_live_heard_right'");
    view = finder.findRequiredView(source, R.id.tv_live_mes_left, "field 'tv_live_mes_left'");
    target.tv_live_mes_left = finder.castView(view, R.id.tv_live_mes_left, "field 'tv_live_mes_left'");
    view = finder.findRequiredView(source, R.id.tv_live_mes_right, "field 'tv_live_mes_right'");
    target.tv_live_mes_right = finder.castView(view, R.id.tv_live_mes_right, "field 'tv_live_mes_right'");
    view = finder.findRequiredView(source, R.id.tv_right_username, "field 'tv_right_username'");
    target.tv_right_username = finder.castView(view, R.id.tv_right_username, "field 'tv_right_username'");
    view = finder.findRequiredView(source, R.id.tv_left_username, "field 'tv_left_username'");
    target.tv_left_username = finder.castView(view, R.id.tv_left_username, "field 'tv_left_username'");
    view = finder.findRequiredView(source, R.id.iv_danmu_tag, "field 'iv_danmu_tag'");
    target.iv_danmu_tag = finder.castView(view, R.id.iv_danmu_tag, "field 'iv_danmu_tag'");
    view = finder.findRequiredView(source, R.id.iv_danmu_tag_right, "field 'iv_danmu_tag_right'");
    target.iv_danmu_tag_right = finder.castView(view, R.id.iv_danmu_tag_right, "field 'iv_danmu_tag_right'");
    view = finder.findRequiredView(source, R.id.ll_join_mes, "field 'll_join_mes'");
    target.ll_join_mes = finder.castView(view, R.id.ll_join_mes, "field 'll_join_mes'");
    view = finder.findRequiredView(source, R.id.tv_join_mes, "field 'tv_join_mes'");
    target.tv_join_mes = finder.castView(view, R.id.tv_join_mes, "field 'tv_join_mes'");
    view = finder.findRequiredView(source, R.id.iv_prop_icon, "field 'iv_prop_icon'");
    target.iv_prop_icon = finder.castView(view, R.id.iv_prop_icon, "field 'iv_prop_icon'");
    view = finder.findRequiredView(source, R.id.tv_prop_to_mes, "field 'tv_prop_to_mes'");
    target.tv_prop_to_mes = finder.castView(view, R.id.tv_prop_to_mes, "field 'tv_prop_to_mes'");
  }

  /**
   * Setting every bound field back to null drops the holder's references to the row's views. Any
   * use of the holder after this call finds null fields.
   */
  @Override public void unbind(T target) {
    target.ll_chat_left = null;
    target.rl_chat_right = null;
    target.iv_live_heard_left = null;
    target.iv_live_heard_right = null;
    target.tv_live_mes_left = null;
    target.tv_live_mes_right = null;
    target.tv_right_username = null;
    target.tv_left_username = null;
    target.iv_danmu_tag = null;
    target.iv_danmu_tag_right = null;
    target.ll_join_mes = null;
    target.tv_join_mes = null;
    target.iv_prop_icon = null;
    target.tv_prop_to_mes = null;
  }
}
