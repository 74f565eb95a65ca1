/*
 * Connects the four annotated fields of MessageAdapter.ViewHolder to the views of one list row.
 * bind finds each required id in the row view and casts it to the field's type: the icon image,
 * the type label, the content text and the time text. unbind sets all four fields to null.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.activity.user.MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the message_item row layout must contain all four ids or binding
    // fails.
    view = finder.findRequiredView(source, R.id.iv_mes_icon, "field 'iv_mes_icon'");
    target.iv_mes_icon = finder.castView(view, R.id.iv_mes_icon, "field 'iv_mes_icon'");
    view = finder.findRequiredView(source, R.id.tv_mes_type, "field 'tv_mes_type'");
    target.tv_mes_type = finder.castView(view, R.id.tv_mes_type, "field 'tv_mes_type'");
    view = finder.findRequiredView(source, R.id.tv_mes_content, "field 'tv_mes_content'");
    target.tv_mes_content = finder.castView(view, R.id.tv_mes_content, "field 'tv_mes_content'");
    view = finder.findRequiredView(source, R.id.tv_reward_time, "field 'tv_reward_time'");
    target.tv_reward_time = finder.castView(view, R.id.tv_reward_time, "field 'tv_reward_time'");
  }

  @Override public void unbind(T target) {
    target.iv_mes_icon = null;
    target.tv_mes_type = null;
    target.tv_mes_content = null;
    target.tv_reward_time = null;
  }
}
