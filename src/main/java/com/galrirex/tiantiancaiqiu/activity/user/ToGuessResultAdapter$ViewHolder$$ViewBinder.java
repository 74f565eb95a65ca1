/*
 * Connects each widget field of ToGuessResultAdapter.ViewHolder to its view inside an inflated
 * row, and clears those fields again. bind looks up every id under source through the finder and
 * casts the view to the field's declared type. unbind sets the same thirteen fields back to null.
 * The ViewHolder constructor reaches this class through ButterKnife.bind, so a field added to the
 * holder needs a matching entry in both methods.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class ToGuessResultAdapter$ViewHolder$$ViewBinder<T extends ToGuessResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps. findRequiredView fails when the id is absent under source, and
     * the quoted description names the field in that failure. castView then converts the found
     * view to the field's type, so a layout whose view type differs from the field fails at this
     * point.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_guess_gold_tag, "field 'tv_guess_gold_tag'");
        target.tv_guess_gold_tag = finder.castView(view, R.id.tv_guess_gold_tag, "field 'tv_guess_gold_tag'");
        view = finder.findRequiredView(source, R.id.tv_guess_gold_win, "field 'tv_guess_gold_win'");
        target.tv_guess_gold_win = finder.castView(view, R.id.tv_guess_gold_win, "field 'tv_guess_gold_win'");
        // This container is typed as a LinearLayout here; the row layout must use that type for
        // this id, or the cast fails.
        view = finder.findRequiredView(source, R.id.ll_guess_have_result, "field 'll_guess_have_result'");
        target.ll_guess_have_result = finder.castView(view, R.id.ll_guess_have_result, "field 'll_guess_have_result'");
        view = finder.findRequiredView(source, R.id.tv_guess_gold_true_ans, "field 'tv_guess_gold_true_ans'");
        target.tv_guess_gold_true_ans = finder.castView(view, R.id.tv_guess_gold_true_ans, "field 'tv_guess_gold_true_ans'");
        view = finder.findRequiredView(source, R.id.tv_guess_user_name1, "field 'tv_guess_user_name1'");
        target.tv_guess_user_name1 = finder.castView(view, R.id.tv_guess_user_name1, "field 'tv_guess_user_name1'");
        view = finder.findRequiredView(source, R.id.iv_guess_icon1, "field 'iv_guess_icon1'");
        target.iv_guess_icon1 = finder.castView(view, R.id.iv_guess_icon1, "field 'iv_guess_icon1'");
        view = finder.findRequiredView(source, R.id.iv_guess_win_tag1, "field 'iv_guess_win_tag1'");
        target.iv_guess_win_tag1 = finder.castView(view, R.id.iv_guess_win_tag1, "field 'iv_guess_win_tag1'");
        view = finder.findRequiredView(source, R.id.tv_guess_sel_1, "field 'tv_guess_sel_1'");
        target.tv_guess_sel_1 = finder.castView(view, R.id.tv_guess_sel_1, "field 'tv_guess_sel_1'");
        // The binding order carries no meaning. Each pair only depends on its own id, and the
        // shared local view is overwritten by every lookup.
        view = finder.findRequiredView(source, R.id.tv_guess_start_time, "field 'tv_guess_start_time'");
        target.tv_guess_start_time = finder.castView(view, R.id.tv_guess_start_time, "field 'tv_guess_start_time'");
        view = finder.findRequiredView(source, R.id.tv_guess_user_name2, "field 'tv_guess_user_name2'");
        target.tv_guess_user_name2 = finder.castView(view, R.id.tv_guess_user_name2, "field 'tv_guess_user_name2'");
        view = finder.findRequiredView(source, R.id.iv_guess_icon2, "field 'iv_guess_icon2'");
        target.iv_guess_icon2 = finder.castView(view, R.id.iv_guess_icon2, "field 'iv_guess_icon2'");
        view = finder.findRequiredView(source, R.id.iv_guess_win_tag2, "field 'iv_guess_win_tag2'");
        target.iv_guess_win_tag2 = finder.castView(view, R.id.iv_guess_win_tag2, "field 'iv_guess_win_tag2'");
        view = finder.findRequiredView(source, R.id.tv_guess_sel_2, "field 'tv_guess_sel_2'");
        target.tv_guess_sel_2 = finder.castView(view, R.id.tv_guess_sel_2, "field 'tv_guess_sel_2'");
    }

    /**
     * Dropping these references keeps the holder from holding on to the row's views once they are
     * released. It must cover exactly the fields that bind sets, or stale views stay reachable.
     */
    @Override public void unbind(T target) {
        target.tv_guess_gold_tag = null;
        target.tv_guess_gold_win = null;
        target.ll_guess_have_result = null;
        target.tv_guess_gold_true_ans = null;
        target.tv_guess_user_name1 = null;
        target.iv_guess_icon1 = null;
        target.iv_guess_win_tag1 = null;
        target.tv_guess_sel_1 = null;
        target.tv_guess_start_time = null;
        target.tv_guess_user_name2 = null;
        target.iv_guess_icon2 = null;
        target.iv_guess_win_tag2 = null;
        target.tv_guess_sel_2 = null;
    }
}
