/*
 * Generated ButterKnife binder for the recharge row holder. bind finds the price and name
 * TextViews by id in the row view and assigns them to the holder. unbind nulls both fields.
 */
package com.galrirex.tiantiancaiqiu.activity.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class ShopGoodsAdapter$ViewHolder$$ViewBinder<T extends ShopGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must be present in the row layout, or findRequiredView reports the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.tv_shop_price, "field 'tv_shop_price'");
    target.tv_shop_price = finder.castView(view, R.id.tv_shop_price, "field 'tv_shop_price'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
  }

  @Override public void unbind(T target) {
    target.tv_shop_price = null;
    target.tv_shop_name = null;
  }
}
