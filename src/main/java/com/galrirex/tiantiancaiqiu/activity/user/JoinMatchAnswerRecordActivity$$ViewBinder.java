/*
 * Connects five views of JoinMatchAnswerRecordActivity's layout to the same-named fields: the top
 * bar, the refreshing list and three summary text views. It nulls them again on unbind.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

public class JoinMatchAnswerRecordActivity$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.activity.user.JoinMatchAnswerRecordActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found by id in source and cast to the field's type; findRequiredView throws if
     * the id is absent, naming the quoted field in its message.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
        target.topview = finder.castView(view, R.id.topview, "field 'topview'");
        view = finder.findRequiredView(source, R.id.lv_pull_refresh, "field 'lv_pull_refresh'");
        target.lv_pull_refresh = finder.castView(view, R.id.lv_pull_refresh, "field 'lv_pull_refresh'");
        view = finder.findRequiredView(source, R.id.tv_my_pool, "field 'tv_my_pool'");
        target.tv_my_pool = finder.castView(view, R.id.tv_my_pool, "field 'tv_my_pool'");
        view = finder.findRequiredView(source, R.id.tv_my_rank, "field 'tv_my_rank'");
        target.tv_my_rank = finder.castView(view, R.id.tv_my_rank, "field 'tv_my_rank'");
        view = finder.findRequiredView(source, R.id.tv_my_gold, "field 'tv_my_gold'");
        target.tv_my_gold = finder.castView(view, R.id.tv_my_gold, "field 'tv_my_gold'");
    }

    /**
     * Nulls every field set in bind, so the activity no longer holds these views after unbind.
     */
    @Override public void unbind(T target) {
        target.topview = null;
        target.lv_pull_refresh = null;
        target.tv_my_pool = null;
        target.tv_my_rank = null;
        target.tv_my_gold = null;
    }
}
