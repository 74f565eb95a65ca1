/*
 * Maps each bottom tab to the string resource for its title, its icon drawable and the fragment
 * class that fills it. Code that builds the tabs can walk the constants in declaration order and
 * create each fragment from getClz. Constant names are used as they stand; the last one pairs with
 * UserFragment.
 */
package com.galrirex.tiantiancaiqiu;

import com.galrirex.tiantiancaiqiu.Fragment.Fragment0;
import com.galrirex.tiantiancaiqiu.Fragment.Fragment1;
import com.galrirex.tiantiancaiqiu.Fragment.Fragment2;
import com.galrirex.tiantiancaiqiu.Fragment.Fragment3;
import com.galrirex.tiantiancaiqiu.Fragment.UserFragment;

/**
 * 首页底部菜单：标题（也是 tab 的 tag）、图标、对应的 Fragment
 */
public enum MainTab {

	MATIN_TAB_1(R.string.main_tab_match, R.drawable.tab_icon_match, Fragment0.class),

	MATIN_TAB_2(R.string.main_tab_news, R.drawable.tab_icon_news, Fragment1.class),

	MATIN_TAB_3(R.string.main_tab_guess, R.drawable.tab_icon_guess, Fragment2.class),

	MATIN_TAB_RANK(R.string.main_tab_rank, R.drawable.tab_icon_rank, Fragment3.class),

	MATIN_TAB_4(R.string.main_tab_me, R.drawable.tab_icon_me, UserFragment.class);

	private final int resName;
	private final int resIcon;
	/**
	 * A Class reference rather than an instance, so the enum itself holds no fragment.
	 */
	private final Class<?> clz;

	MainTab(int resName, int resIcon, Class<?> clz) {
		this.resName = resName;
		this.resIcon = resIcon;
		this.clz = clz;
	}

	public int getResName() {
		return resName;
	}

	public int getResIcon() {
		return resIcon;
	}

	public Class<?> getClz() {
		return clz;
	}
}
