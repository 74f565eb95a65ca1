/*
 * A TabHost whose tabs show fragments in an outside container; each fragment is created once and
 * then hidden or shown instead of rebuilt. setup must run before addTab, which needs the context
 * and the FragmentManager. Each addTab records the tab's fragment class and arguments in a
 * TabInfo. The host listens to its own tab changes: onTabChanged builds a hide-and-show
 * transaction from mLastTab to the chosen tab and commits it, and only then calls the listener
 * given through setOnTabChangedListener.
 */
package com.galrirex.tiantiancaiqiu.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 与 FragmentTabHost 用法相同，但切换 tab 时只隐藏/显示 Fragment，不重新创建。
 * Fragment 以 tab 的 tag 为标记加入 containerId 指定的容器。
 */
public class MyFragmentTabHostChanged extends TabHost implements TabHost.OnTabChangeListener {

	private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	private Context mContext;
	private FragmentManager mFragmentManager;
	private int mContainerId;
	private TabHost.OnTabChangeListener mOnTabChangeListener;
	private TabInfo mLastTab;

	static final class TabInfo {
		final String tag;
		final Class<?> clss;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	/**
	 * Tab content is an empty, zero-sized view, since what the user sees is the fragment in the
	 * container.
	 */
	static class DummyTabFactory implements TabHost.TabContentFactory {
		private final Context mContext;

		DummyTabFactory(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}

	public MyFragmentTabHostChanged(Context context) {
		this(context, null);
	}

	public MyFragmentTabHostChanged(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers through super because the overridden setter below only stores the outside
		// listener.
		super.setOnTabChangedListener(this);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		setup();
		mContext = context;
		mFragmentManager = manager;
		mContainerId = containerId;
	}

	@Override
	public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
		mOnTabChangeListener = l;
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new DummyTabFactory(mContext));
		TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
		// 界面重建时 Fragment 已由 FragmentManager 恢复：先隐藏，选中时再显示
		info.fragment = mFragmentManager.findFragmentByTag(info.tag);
		// Hides a fragment restored as visible so that only a tab switch decides what shows;
		// mLastTab starts null, so the first switch shows it again.
		if (info.fragment != null && !info.fragment.isHidden()) {
			mFragmentManager.beginTransaction().hide(info.fragment).commitAllowingStateLoss();
		}
		mTabs.add(info);
		// TabHost selects the first tab added straight away and fires onTabChanged, so its TabInfo
		// must already be in mTabs.
		addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		if (mFragmentManager != null) {
			FragmentTransaction ft = doTabChanged(tabId);
			if (ft != null)
				ft.commitAllowingStateLoss();
		}
		if (mOnTabChangeListener != null)
			mOnTabChangeListener.onTabChanged(tabId);
	}

	private FragmentTransaction doTabChanged(String tabId) {
		TabInfo newTab = null;
		for (TabInfo tab : mTabs) {
			// With duplicate tags, the last matching tab wins.
			if (tab.tag.equals(tabId))
				newTab = tab;
		}
		if (newTab == null || mLastTab == newTab)
			return null;
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mLastTab != null && mLastTab.fragment != null)
			ft.hide(mLastTab.fragment);
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
			// Adding under the tab's tag lets addTab find this fragment again after the activity
			// is recreated.
			ft.add(mContainerId, newTab.fragment, newTab.tag);
		} else {
			ft.show(newTab.fragment);
		}
		mLastTab = newTab;
		return ft;
	}
}
