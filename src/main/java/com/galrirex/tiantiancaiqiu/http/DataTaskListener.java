/*
 * Callback pair for one request: success gets body and message; fail gets the error.
 */
package com.galrirex.tiantiancaiqiu.http;

public interface DataTaskListener {

	public abstract void success(String content, String msg);

	public abstract void fail(HttpTaskError e);
}
