/*
 * Copies view references from a question row's layout into the twenty widget fields of the
 * adapter's ViewHolder, and clears the same twenty fields again. bind() and unbind() cover the
 * same fields, so a field added to one must be added to the other. ButterKnife.bind(this,
 * itemView) in the ViewHolder constructor is what runs bind().
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

/**
 * Typed on the ViewHolder subclass so bind() and unbind() can write the holder's package-visible
 * fields directly; source is the row's root view passed to ButterKnife.bind.
 */
public class QuestionRVAdapter$ViewHolder$$ViewBinder<T extends QuestionRVAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string argument only names the field in the error raised when the id is not found in
        // the row.
        view = finder.findRequiredView(source, R.id.v_line_size, "field 'v_line_size'");
        // v_line_size is declared as a plain View, so the found view is stored without going
        // through castView.
        target.v_line_size = view;

        view = finder.findRequiredView(source, R.id.tv_question_content, "field 'tv_question_content'");
        // castView turns the found View into the field's declared type; a layout whose widget
        // class differs from the field's type fails here, with the id and field name in the
        // message.
        target.tv_question_content = finder.castView(view, R.id.tv_question_content, "field 'tv_question_content'");

        view = finder.findRequiredView(source, R.id.tv_question_type_tip, "field 'tv_question_type_tip'");
        target.tv_question_type_tip = finder.castView(view, R.id.tv_question_type_tip, "field 'tv_question_type_tip'");

        view = finder.findRequiredView(source, R.id.tv_left_percent, "field 'tv_left_percent'");
        target.tv_left_percent = finder.castView(view, R.id.tv_left_percent, "field 'tv_left_percent'");

        view = finder.findRequiredView(source, R.id.tv_left_number, "field 'tv_left_number'");
        target.tv_left_number = finder.castView(view, R.id.tv_left_number, "field 'tv_left_number'");

        view = finder.findRequiredView(source, R.id.tv_right_percent, "field 'tv_right_percent'");
        target.tv_right_percent = finder.castView(view, R.id.tv_right_percent, "field 'tv_right_percent'");

        view = finder.findRequiredView(source, R.id.tv_right_number, "field 'tv_right_number'");
        target.tv_right_number = finder.castView(view, R.id.tv_right_number, "field 'tv_right_number'");

        view = finder.findRequiredView(source, R.id.tv_user_sel_1, "field 'tv_user_sel_1'");
        target.tv_user_sel_1 = finder.castView(view, R.id.tv_user_sel_1, "field 'tv_user_sel_1'");

        view = finder.findRequiredView(source, R.id.tv_user_sel_2, "field 'tv_user_sel_2'");
        target.tv_user_sel_2 = finder.castView(view, R.id.tv_user_sel_2, "field 'tv_user_sel_2'");

        view = finder.findRequiredView(source, R.id.iv_already_sel, "field 'iv_already_sel'");
        target.iv_already_sel = finder.castView(view, R.id.iv_already_sel, "field 'iv_already_sel'");

        view = finder.findRequiredView(source, R.id.iv_already_pause, "field 'iv_already_pause'");
        target.iv_already_pause = finder.castView(view, R.id.iv_already_pause, "field 'iv_already_pause'");


        view = finder.findRequiredView(source, R.id.iv_sel_prop, "field 'iv_sel_prop'");
        target.iv_sel_prop = finder.castView(view, R.id.iv_sel_prop, "field 'iv_sel_prop'");

        view = finder.findRequiredView(source, R.id.iv_qu_item_double, "field 'iv_qu_item_double'");
        target.iv_qu_item_double = finder.castView(view, R.id.iv_qu_item_double, "field 'iv_qu_item_double'");


        view = finder.findRequiredView(source, R.id.iv_qu_item_repeat, "field 'iv_qu_item_repeat'");
        target.iv_qu_item_repeat = finder.castView(view, R.id.iv_qu_item_repeat, "field 'iv_qu_item_repeat'");

        view = finder.findRequiredView(source, R.id.ll_left_support, "field 'll_left_support'");
        target.ll_left_support = finder.castView(view, R.id.ll_left_support, "field 'll_left_support'");

        view = finder.findRequiredView(source, R.id.ll_right_support, "field 'll_right_support'");
        target.ll_right_support = finder.castView(view, R.id.ll_right_support, "field 'll_right_support'");

        view = finder.findRequiredView(source, R.id.rl_select_left, "field 'rl_select_left'");
        target.rl_select_left = finder.castView(view, R.id.rl_select_left, "field 'rl_select_left'");

        view = finder.findRequiredView(source, R.id.rl_select_right, "field 'rl_select_right'");
        target.rl_select_right = finder.castView(view, R.id.rl_select_right, "field 'rl_select_right'");

        view = finder.findRequiredView(source, R.id.iv_check_left, "field 'iv_check_left'");
        target.iv_check_left = finder.castView(view, R.id.iv_check_left, "field 'iv_check_left'");

        view = finder.findRequiredView(source, R.id.iv_check_right, "field 'iv_check_right'");
        target.iv_check_right = finder.castView(view, R.id.iv_check_right, "field 'iv_check_right'");
    }

    @Override
    public void unbind(T target) {
        target.v_line_size = null;
        target.tv_question_content = null;
        target.tv_question_type_tip = null;
        target.tv_left_percent = null;
        target.tv_left_number = null;
        target.tv_right_percent = null;
        target.tv_right_number = null;
        target.tv_user_sel_1 = null;
        target.tv_user_sel_2 = null;

        target.iv_already_sel = null;
        target.iv_already_pause = null;
        target.iv_sel_prop = null;
        target.iv_qu_item_double = null;
        target.iv_qu_item_repeat = null;
        target.ll_left_support = null;
        target.ll_right_support = null;

        target.rl_select_left = null;
        target.rl_select_right = null;
        target.iv_check_left = null;
        target.iv_check_right = null;
    }
}
