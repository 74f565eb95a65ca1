/*
 * A single no-argument callback that implementers fill with their own response.
 */
package com.galrirex.tiantiancaiqiu.BaseInterface;

/**
 * tab事件监听
 */
public interface OnTabReselectListener {
    void onTabReselect();
}
