/*
 * Attaches the seven views of a prop row to the matching fields of MyPropAdapter.ViewHolder when
 * the holder is built, and nulls them all on unbind. Each lookup is a required one: if any id is
 * missing from the row layout or has another view type, bind fails with an error naming the field,
 * so the adapter never sees a half-filled holder. The icon and the use button are bound as
 * ImageView, and the five text lines are bound as TextView.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class MyPropAdapter$ViewHolder$$ViewBinder<T extends MyPropAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_my_prop_icon, "field 'iv_my_prop_icon'");
    target.iv_my_prop_icon = finder.<ImageView>castView(view, R.id.iv_my_prop_icon, "field 'iv_my_prop_icon'");
    view = finder.findRequiredView(source, R.id.tv_my_prop_count, "field 'tv_my_prop_count'");
    target.tv_my_prop_count = finder.<TextView>castView(view, R.id.tv_my_prop_count, "field 'tv_my_prop_count'");
    view = finder.findRequiredView(source, R.id.tv_my_prop_name, "field 'tv_my_prop_name'");
    target.tv_my_prop_name = finder.<TextView>castView(view, R.id.tv_my_prop_name, "field 'tv_my_prop_name'");
    view = finder.findRequiredView(source, R.id.tv_my_prop_des, "field 'tv_my_prop_des'");
    target.tv_my_prop_des = finder.<TextView>castView(view, R.id.tv_my_prop_des, "field 'tv_my_prop_des'");
    view = finder.findRequiredView(source, R.id.tv_my_prop_time, "field 'tv_my_prop_time'");
    target.tv_my_prop_time = finder.<TextView>castView(view, R.id.tv_my_prop_time, "field 'tv_my_prop_time'");
    view = finder.findRequiredView(source, R.id.tv_my_prop_limit, "field 'tv_my_prop_limit'");
    target.tv_my_prop_limit = finder.<TextView>castView(view, R.id.tv_my_prop_limit, "field 'tv_my_prop_limit'");
    view = finder.findRequiredView(source, R.id.iv_my_prop_right, "field 'iv_my_prop_right'");
    target.iv_my_prop_right = finder.<ImageView>castView(view, R.id.iv_my_prop_right, "field 'iv_my_prop_right'");
  }

  /**
   * Nulls every field bound above, so after unbind the holder refers to none of the row's views.
   */
  @Override public void unbind(T target) {
    target.iv_my_prop_icon = null;
    target.tv_my_prop_count = null;
    target.tv_my_prop_name = null;
    target.tv_my_prop_des = null;
    target.tv_my_prop_time = null;
    target.tv_my_prop_limit = null;
    target.iv_my_prop_right = null;
  }
}
