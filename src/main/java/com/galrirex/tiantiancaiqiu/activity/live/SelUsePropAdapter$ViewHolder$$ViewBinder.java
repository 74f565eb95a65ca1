/*
 * Binds the five views of one prop row to the matching fields of a SelUsePropAdapter.ViewHolder
 * and clears those fields again on unbind.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class SelUsePropAdapter$ViewHolder$$ViewBinder<T extends SelUsePropAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a row layout lacking any of these ids fails here, with
   * the quoted field name in the error, instead of leaving a null field; castView then gives the
   * view the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_prop_item, "field 'iv_prop_item'");
    target.iv_prop_item = finder.castView(view, R.id.iv_prop_item, "field 'iv_prop_item'");
    view = finder.findRequiredView(source, R.id.iv_prop_item_none, "field 'iv_prop_item_none'");
    target.iv_prop_item_none = finder.castView(view, R.id.iv_prop_item_none, "field 'iv_prop_item_none'");
    view = finder.findRequiredView(source, R.id.tv_prop_number, "field 'tv_prop_number'");
    target.tv_prop_number = finder.castView(view, R.id.tv_prop_number, "field 'tv_prop_number'");
    view = finder.findRequiredView(source, R.id.iv_use_check, "field 'iv_use_check'");
    target.iv_use_check = finder.castView(view, R.id.iv_use_check, "field 'iv_use_check'");
    view = finder.findRequiredView(source, R.id.tv_prop_name, "field 'tv_prop_name'");
    target.tv_prop_name = finder.castView(view, R.id.tv_prop_name, "field 'tv_prop_name'");
  }

  /**
   * Nulls exactly the five fields set in bind, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.iv_prop_item = null;
    target.iv_prop_item_none = null;
    target.tv_prop_number = null;
    target.iv_use_check = null;
    target.tv_prop_name = null;
  }
}
