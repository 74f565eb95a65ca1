/*
 * Carries a server result code and a message to DataTaskListener.fail. Both start as empty
 * strings, and the one-argument constructor sets only the message.
 */
package com.galrirex.tiantiancaiqiu.http;

import android.text.TextUtils;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;

import java.io.Serializable;

public class HttpTaskError implements Serializable {

	private static final long serialVersionUID = 1L;
	private String msg_code = "";
	private String msg = "";

	public HttpTaskError() {
	}

	public HttpTaskError(String message) {
		setMessage(message);
	}

	public String getMsg_code() {
		return msg_code;
	}

	public void setMsg_code(String msg_code) {
		this.msg_code = msg_code;
	}

	public String getMessage() {
		return msg;
	}

	public void setMessage(String msg) {
		this.msg = msg;
	}

	/**
	 * Logs the message if there is one.
	 */
	public void printStackTrace() {

		if (!TextUtils.isEmpty(msg))
			LogUtils.i(msg);
	}
}
