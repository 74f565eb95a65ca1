/*
 * Binds the feedback screen's three views. bind finds each required view by its resource id in
 * source, casts it, and stores it in the matching field of the target activity; unbind sets the
 * same three fields back to null. ButterKnife's findRequiredView throws an exception naming the
 * field when the layout lacks one of these ids.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;

public class FeedbackActivity$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.activity.user.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_feedback, "field 'edit_feedback'");
        target.edit_feedback = finder.castView(view, R.id.edit_feedback, "field 'edit_feedback'");
        view = finder.findRequiredView(source, R.id.btn_my_set_feedback_send, "field 'btn_my_set_feedback_send'");
        target.btn_my_set_feedback_send = finder.castView(view, R.id.btn_my_set_feedback_send, "field 'btn_my_set_feedback_send'");
        view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
        target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    }

    @Override
    public void unbind(T target) {
        target.edit_feedback = null;
        target.btn_my_set_feedback_send = null;
        target.topview = null;
    }
}
