/*
 * Binds a history row's six views into the adapter's ViewHolder. bind finds each required id
 * inside source, which is the inflated row view the holder passes to ButterKnife.bind, casts the
 * view and stores it in the holder; unbind nulls all six. A row layout missing any of these ids
 * makes bind throw rather than leave a field null.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class GoldDiamondsHistoryAdapter$ViewHolder$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.activity.user.GoldDiamondsHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // In getView, ll_left gets its background per tab and iv_money_type its gold or diamond
        // image. The other four fields receive the action icon, title, date and signed amount.
        view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
        target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'");
        view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'iv_item_icon'");
        target.iv_item_icon = finder.castView(view, R.id.iv_item_icon, "field 'iv_item_icon'");
        view = finder.findRequiredView(source, R.id.tv_history_title, "field 'tv_history_title'");
        target.tv_history_title = finder.castView(view, R.id.tv_history_title, "field 'tv_history_title'");
        view = finder.findRequiredView(source, R.id.tv_history_date, "field 'tv_history_date'");
        target.tv_history_date = finder.castView(view, R.id.tv_history_date, "field 'tv_history_date'");
        view = finder.findRequiredView(source, R.id.tv_my_money, "field 'tv_my_money'");
        target.tv_my_money = finder.castView(view, R.id.tv_my_money, "field 'tv_my_money'");
        view = finder.findRequiredView(source, R.id.iv_money_type, "field 'iv_money_type'");
        target.iv_money_type = finder.castView(view, R.id.iv_money_type, "field 'iv_money_type'");
    }

    @Override
    public void unbind(T target) {
        target.ll_left = null;
        target.iv_item_icon = null;
        target.tv_history_title = null;
        target.tv_history_date = null;
        target.tv_my_money = null;
        target.iv_money_type = null;
    }
}
