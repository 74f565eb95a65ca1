/*
 * Copies each view that Fragment2 marks with a Bind annotation from the inflated layout into the
 * matching field, and clears those fields again on unbind. bind must run after the layout is
 * inflated and before any of the fields are read. Fragment2 calls bind from onCreateView and never
 * calls unbind itself in the code shown.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class Fragment2$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.Fragment.Fragment2> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * For each id, findRequiredView looks the view up in source, which fails with an error naming
     * the field if the id is absent. castView then converts it to the field's declared type. The
     * pairs run in field order, and the local view is reused between them.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each description string names the field, so a missing id in fragment_2 can be traced to
        // the field that needs it.
        view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
        target.topview = finder.castView(view, R.id.topview, "field 'topview'");
        view = finder.findRequiredView(source, R.id.lv_pull_refresh, "field 'lv_pull_refresh'");
        target.lv_pull_refresh = finder.castView(view, R.id.lv_pull_refresh, "field 'lv_pull_refresh'");
        view = finder.findRequiredView(source, R.id.iv_user_heard, "field 'iv_user_heard'");
        target.iv_user_heard = finder.castView(view, R.id.iv_user_heard, "field 'iv_user_heard'");
        view = finder.findRequiredView(source, R.id.tv_guess_my_count, "field 'tv_guess_my_count'");
        target.tv_guess_my_count = finder.castView(view, R.id.tv_guess_my_count, "field 'tv_guess_my_count'");
        view = finder.findRequiredView(source, R.id.tv_guess_victory_number, "field 'tv_guess_victory_number'");
        target.tv_guess_victory_number = finder.castView(view, R.id.tv_guess_victory_number, "field 'tv_guess_victory_number'");
        view = finder.findRequiredView(source, R.id.tv_guess_odds, "field 'tv_guess_odds'");
        target.tv_guess_odds = finder.castView(view, R.id.tv_guess_odds, "field 'tv_guess_odds'");
        view = finder.findRequiredView(source, R.id.tv_guess_peoples, "field 'tv_guess_peoples'");
        target.tv_guess_peoples = finder.castView(view, R.id.tv_guess_peoples, "field 'tv_guess_peoples'");
        view = finder.findRequiredView(source, R.id.tv_guess_all_count, "field 'tv_guess_all_count'");
        target.tv_guess_all_count = finder.castView(view, R.id.tv_guess_all_count, "field 'tv_guess_all_count'");
        view = finder.findRequiredView(source, R.id.iv_start_guess, "field 'iv_start_guess'");
        target.iv_start_guess = finder.castView(view, R.id.iv_start_guess, "field 'iv_start_guess'");
    }

    /**
     * Nulls the same nine fields that bind sets, so the fragment stops holding views once they are
     * discarded. Code that reads a field after unbind finds null.
     */
    @Override public void unbind(T target) {
        target.topview = null;
        target.lv_pull_refresh = null;
        target.iv_user_heard = null;
        target.tv_guess_my_count = null;
        target.tv_guess_victory_number = null;
        target.tv_guess_odds = null;
        target.tv_guess_peoples = null;
        target.tv_guess_all_count = null;
        target.iv_start_guess = null;
    }
}
