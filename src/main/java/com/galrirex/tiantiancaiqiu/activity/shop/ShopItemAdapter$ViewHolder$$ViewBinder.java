/*
 * Connects each field of a shop list row holder to its view in an inflated row, looking each up by
 * id and casting it to the field's type, and clears those fields again on unbind. bind must run
 * before the holder's fields are read; after unbind they are all null.
 */
package com.galrirex.tiantiancaiqiu.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class ShopItemAdapter$ViewHolder$$ViewBinder<T extends ShopItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the row has no view with this
    // id, so a layout lacking any of the five ids breaks binding.
    view = finder.findRequiredView(source, R.id.iv_shop_icon, "field 'iv_shop_icon'");
    target.iv_shop_icon = finder.castView(view, R.id.iv_shop_icon, "field 'iv_shop_icon'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
    view = finder.findRequiredView(source, R.id.tv_shop_desc, "field 'tv_shop_desc'");
    target.tv_shop_desc = finder.castView(view, R.id.tv_shop_desc, "field 'tv_shop_desc'");
    view = finder.findRequiredView(source, R.id.tv_shop_price, "field 'tv_shop_price'");
    target.tv_shop_price = finder.castView(view, R.id.tv_shop_price, "field 'tv_shop_price'");
    view = finder.findRequiredView(source, R.id.ll_shop_price, "field 'll_shop_price'");
    target.ll_shop_price = finder.castView(view, R.id.ll_shop_price, "field 'll_shop_price'");
  }

  @Override public void unbind(T target) {
    target.iv_shop_icon = null;
    target.tv_shop_name = null;
    target.tv_shop_desc = null;
    target.tv_shop_price = null;
    target.ll_shop_price = null;
  }
}
