/*
 * Shows a top bar with a title and a hidden left control above a PullRefreshView. The fragment
 * asks the PullRefreshView to load its content as soon as the view is built, with no paging or
 * event handling of its own.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.CommonTopViewFine;
import com.galrirex.tiantiancaiqiu.views.PullRefreshView;

public class Fragment1 extends BaseFragment {

    @Bind(R.id.topview)
    CommonTopViewFine topview;
    @Bind(R.id.lv_pull_view)
    PullRefreshView lv_pull_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_1, null);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {

        topview.setAppTitle("快讯");
        // GONE removes the left control from the top bar's layout entirely.
        topview.getLeftText().setVisibility(View.GONE);

        initData();
    }

    @Override
    public void initData() {
        // Called from initView after binding, so lv_pull_view is already set. Loading and display
        // happen inside PullRefreshView, with the arguments passed as they stand.
        lv_pull_view.refreshView(getActivity(), 2, 1, "");

    }

}
