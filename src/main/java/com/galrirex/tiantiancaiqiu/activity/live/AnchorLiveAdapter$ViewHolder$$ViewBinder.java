/*
 * Looks up the time and message TextViews of an AnchorLiveAdapter row by id, casts them and stores
 * them in the ViewHolder. unbind nulls both fields, and the quoted names label any error for a
 * missing view.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class AnchorLiveAdapter$ViewHolder$$ViewBinder<T extends AnchorLiveAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_live_time, "field 'tv_live_time'");
        target.tv_live_time = finder.<TextView>castView(view, R.id.tv_live_time, "field 'tv_live_time'");
        view = finder.findRequiredView(source, R.id.tv_live_mes, "field 'tv_live_mes'");
        target.tv_live_mes = finder.<TextView>castView(view, R.id.tv_live_mes, "field 'tv_live_mes'");
    }

    @Override public void unbind(T target) {
        target.tv_live_time = null;
        target.tv_live_mes = null;
    }
}
