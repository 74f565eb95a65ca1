/*
 * Connects the four widget fields of a FirstPropAdapter row holder to the views in its row, and
 * detaches them again. bind looks up each view by id, casts it to the field's type and assigns it.
 * unbind sets every one of those fields back to null.
 */
package com.galrirex.tiantiancaiqiu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FirstPropAdapter$ViewHolder$$ViewBinder<T extends FirstPropAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted field name is used in the failure message if the id
    // is absent from the row.
    view = finder.findRequiredView(source, R.id.iv_prop_item, "field 'iv_prop_item'");
    target.iv_prop_item = finder.castView(view, R.id.iv_prop_item, "field 'iv_prop_item'");
    view = finder.findRequiredView(source, R.id.iv_prop_item_none, "field 'iv_prop_item_none'");
    target.iv_prop_item_none = finder.castView(view, R.id.iv_prop_item_none, "field 'iv_prop_item_none'");
    view = finder.findRequiredView(source, R.id.tv_prop_number, "field 'tv_prop_number'");
    target.tv_prop_number = finder.castView(view, R.id.tv_prop_number, "field 'tv_prop_number'");
    view = finder.findRequiredView(source, R.id.tv_prop_name, "field 'tv_prop_name'");
    target.tv_prop_name = finder.castView(view, R.id.tv_prop_name, "field 'tv_prop_name'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.iv_prop_item = null;
    target.iv_prop_item_none = null;
    target.tv_prop_number = null;
    target.tv_prop_name = null;
  }
}
