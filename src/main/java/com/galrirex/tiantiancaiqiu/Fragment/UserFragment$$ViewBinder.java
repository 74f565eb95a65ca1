/*
 * Wires UserFragment's view fields and its tclOnClick handler to the views of an inflated layout,
 * through ButterKnife's ViewBinder contract. When ButterKnife.bind runs on a UserFragment, bind
 * looks up each resource ID in the source, casts the view to the field's declared type and stores
 * it on the target. Eight IDs also get a debounced click listener that forwards to tclOnClick.
 * Four of those have no field at all. unbind later clears only the fields, leaving listeners on
 * the views.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.views.MyTitleContentLineView;

/**
 * Typed on UserFragment or a subclass, so every field it writes must stay visible (non-private) in
 * UserFragment's package.
 */
public class UserFragment$$ViewBinder<T extends com.galrirex.tiantiancaiqiu.Fragment.UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the ID is absent from source. The quoted text
    // only feeds that error message, naming the field that could not be bound.
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.sdv_user_herd, "field 'sdv_user_herd'");
    target.sdv_user_herd = finder.castView(view, R.id.sdv_user_herd, "field 'sdv_user_herd'");
    view = finder.findRequiredView(source, R.id.tv_update_info, "field 'tv_update_info'");
    target.tv_update_info = finder.castView(view, R.id.tv_update_info, "field 'tv_update_info'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_user_gold, "field 'tv_user_gold'");
    target.tv_user_gold = finder.castView(view, R.id.tv_user_gold, "field 'tv_user_gold'");
    view = finder.findRequiredView(source, R.id.tv_user_diamond, "field 'tv_user_diamond'");
    target.tv_user_diamond = finder.castView(view, R.id.tv_user_diamond, "field 'tv_user_diamond'");
    view = finder.findRequiredView(source, R.id.tcl_week_profit, "field 'tcl_week_profit'");
    target.tcl_week_profit = finder.castView(view, R.id.tcl_week_profit, "field 'tcl_week_profit'");
    view = finder.findRequiredView(source, R.id.tcl_profit_rank, "field 'tcl_profit_rank'");
    target.tcl_profit_rank = finder.castView(view, R.id.tcl_profit_rank, "field 'tcl_profit_rank'");
    view = finder.findRequiredView(source, R.id.tcl_bet_number, "field 'tcl_bet_number'");
    target.tcl_bet_number = finder.castView(view, R.id.tcl_bet_number, "field 'tcl_bet_number'");
    view = finder.findRequiredView(source, R.id.tcl_total_winrate, "field 'tcl_total_winrate'");
    target.tcl_total_winrate = finder.castView(view, R.id.tcl_total_winrate, "field 'tcl_total_winrate'");
    // The message names both the field and the tclOnClick method, because this view serves as
    // both. Renaming either in UserFragment means the wording here no longer matches.
    view = finder.findRequiredView(source, R.id.tcl_bind_account, "field 'tcl_bind_account' and method 'tclOnClick'");
    target.tcl_bind_account = finder.castView(view, R.id.tcl_bind_account, "field 'tcl_bind_account'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before it re-enables
    // itself on the main thread. This sits on top of the last_time check that tclOnClick does
    // itself.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // castParam turns the clicked View into MyTitleContentLineView for tclOnClick's only
          // parameter. The layout element with this ID therefore has to be that type, or the click
          // fails when cast.
          target.tclOnClick(finder.<MyTitleContentLineView>castParam(p0, "doClick", 0, "tclOnClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.tcl_update_pwd, "field 'tcl_update_pwd' and method 'tclOnClick'");
    target.tcl_update_pwd = finder.castView(view, R.id.tcl_update_pwd, "field 'tcl_update_pwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tclOnClick(finder.<MyTitleContentLineView>castParam(p0, "doClick", 0, "tclOnClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.tcl_set, "field 'tcl_set' and method 'tclOnClick'");
    target.tcl_set = finder.castView(view, R.id.tcl_set, "field 'tcl_set'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tclOnClick(finder.<MyTitleContentLineView>castParam(p0, "doClick", 0, "tclOnClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.tcl_switch_account, "field 'tcl_switch_account' and method 'tclOnClick'");
    target.tcl_switch_account = finder.castView(view, R.id.tcl_switch_account, "field 'tcl_switch_account'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tclOnClick(finder.<MyTitleContentLineView>castParam(p0, "doClick", 0, "tclOnClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_prop, "field 'tv_my_prop'");
    target.tv_my_prop = finder.castView(view, R.id.tv_my_prop, "field 'tv_my_prop'");
    view = finder.findRequiredView(source, R.id.tv_user_message, "field 'tv_user_message'");
    target.tv_user_message = finder.castView(view, R.id.tv_user_message, "field 'tv_user_message'");
    // From here on, IDs are bound for the click only. tcl_compete_list, tcl_to_guess,
    // tcl_detail_history and tcl_sign have no field in UserFragment, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tcl_compete_list, "method 'tclOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tclOnClick(finder.<MyTitleContentLineView>castParam(p0, "doClick", 0, "tclOnClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.tcl_to_guess, "method 'tclOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tclOnClick(finder.<MyTitleContentLineView>castParam(p0, "doClick", 0, "tclOnClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.tcl_detail_history, "method 'tclOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tclOnClick(finder.<MyTitleContentLineView>castParam(p0, "doClick", 0, "tclOnClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.tcl_sign, "method 'tclOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tclOnClick(finder.<MyTitleContentLineView>castParam(p0, "doClick", 0, "tclOnClick", 0));
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.topview = null;
    target.sdv_user_herd = null;
    target.tv_update_info = null;
    target.tv_user_name = null;
    target.tv_user_gold = null;
    target.tv_user_diamond = null;
    target.tcl_week_profit = null;
    target.tcl_profit_rank = null;
    target.tcl_bet_number = null;
    target.tcl_total_winrate = null;
    target.tcl_bind_account = null;
    target.tcl_update_pwd = null;
    target.tcl_set = null;
    target.tcl_switch_account = null;
    target.tv_my_prop = null;
    target.tv_user_message = null;
  }
}
