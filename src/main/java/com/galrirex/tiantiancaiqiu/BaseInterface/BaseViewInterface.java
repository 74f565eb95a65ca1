/*
 * Declares two no-argument setup hooks, one for widgets and one for data.
 */
package com.galrirex.tiantiancaiqiu.BaseInterface;

public interface BaseViewInterface {
	/**
	 * 详细：初始化界面控件
	 */
	void initView();
	/**
	 * 详细：初始化界面数据
	 */
	void initData();
}
