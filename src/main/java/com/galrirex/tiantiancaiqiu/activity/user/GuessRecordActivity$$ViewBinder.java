/*
 * Connects the two views of GuessRecordActivity's layout to its topview and lv_pull_refresh
 * fields, and clears both fields again on unbind.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

public class GuessRecordActivity$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.activity.user.GuessRecordActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by id in source and cast to the field's declared type; a missing id
     * makes findRequiredView throw, with the quoted field name in the message.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
        target.topview = finder.castView(view, R.id.topview, "field 'topview'");
        view = finder.findRequiredView(source, R.id.lv_pull_refresh, "field 'lv_pull_refresh'");
        target.lv_pull_refresh = finder.castView(view, R.id.lv_pull_refresh, "field 'lv_pull_refresh'");
    }

    @Override public void unbind(T target) {
        target.topview = null;
        target.lv_pull_refresh = null;
    }
}
