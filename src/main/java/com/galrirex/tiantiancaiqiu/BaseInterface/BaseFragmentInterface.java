/*
 * Declares two hooks a fragment implements: loading data, and binding widgets from a given root
 * view.
 */
package com.galrirex.tiantiancaiqiu.BaseInterface;

import android.view.View;

public interface BaseFragmentInterface {
	void initData();
	void initView(View view); 
}
