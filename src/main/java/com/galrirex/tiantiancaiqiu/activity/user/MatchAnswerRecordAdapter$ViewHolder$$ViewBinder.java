/*
 * Connects the six row views of a MatchAnswerRecordAdapter.ViewHolder to the views found in a row
 * layout by id, and clears them again. ButterKnife.bind in the ViewHolder constructor leads here.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class MatchAnswerRecordAdapter$ViewHolder$$ViewBinder<T extends MatchAnswerRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title_tag, "field 'tv_title_tag'");
        target.tv_title_tag = finder.castView(view, R.id.tv_title_tag, "field 'tv_title_tag'");
        view = finder.findRequiredView(source, R.id.tv_question_content, "field 'tv_question_content'");
        target.tv_question_content = finder.castView(view, R.id.tv_question_content, "field 'tv_question_content'");
        view = finder.findRequiredView(source, R.id.tv_guess_answer, "field 'tv_guess_answer'");
        target.tv_guess_answer = finder.castView(view, R.id.tv_guess_answer, "field 'tv_guess_answer'");
        view = finder.findRequiredView(source, R.id.iv_icon_reward, "field 'iv_icon_reward'");
        target.iv_icon_reward = finder.castView(view, R.id.iv_icon_reward, "field 'iv_icon_reward'");
        view = finder.findRequiredView(source, R.id.tv_reward_content, "field 'tv_reward_content'");
        target.tv_reward_content = finder.castView(view, R.id.tv_reward_content, "field 'tv_reward_content'");
        view = finder.findRequiredView(source, R.id.ll_my_option, "field 'll_my_option'");
        target.ll_my_option = finder.castView(view, R.id.ll_my_option, "field 'll_my_option'");
    }

    @Override
    public void unbind(T target) {
        target.tv_title_tag = null;
        target.tv_question_content = null;
        target.tv_guess_answer = null;
        target.iv_icon_reward = null;
        target.tv_reward_content = null;
        target.ll_my_option = null;
    }
}
