/*
 * Sends a JSON request to one URL with the async HTTP client and reports the outcome to a
 * DataTaskListener. The POST path checks connectivity and shows the loading overlay from
 * HttpRequestBase. It then adds device, version and login fields to the caller's JSON, signs it
 * with an MD5 over its values, and posts "data" and "sign" as form parameters; the response's code
 * decides between success and fail. The GET path sends the data with fewer added fields and no
 * signature, overlay or network check. Each instance keeps one parameter set, one error object and
 * the last message, so a second request on the same instance overwrites them.
 */
package com.galrirex.tiantiancaiqiu.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.user.LoginActivity;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.util.DeviceUuidFactory;
import com.galrirex.tiantiancaiqiu.util.MapUtils;
import com.galrirex.tiantiancaiqiu.util.Md5;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncTask extends HttpRequestBase {

	private RequestParams params;
	/**
	 * The subclass's own client, which carries the Authorization header and the 30-second timeout
	 * set in the constructor; both request paths go through this one.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * One error object reused for every POST failure; its code and message are overwritten on each
	 * response.
	 */
	private HttpTaskError vtError;
	private Context context;
	private static final String TAG = "HttpAsyncTask";
	private static final String CHARSET = "utf-8";
	private String url = "";
	private ObjectMapper objectMapper = null;

	private static final String Authorization = "";

	public HttpAsyncTask(Context context, String url) {
		super(context);
		this.context = context;
		this.url = url;
		client.addHeader("Authorization", Authorization);
		client.setTimeout(30 * 1000);
		objectMapper = new ObjectMapper();
		params = new RequestParams();
		vtError = new HttpTaskError();
	}

	/**
	 * Defaults: the whole response body is passed on and the loading overlay is shown.
	 */
	public void initPOST(JSONObject data, final DataTaskListener handler) {

		initPOST(data, true, handler, true);
	}

	public void initPOST(boolean isNeedAll, JSONObject data,
			final DataTaskListener handler) {
		initPOST(data, isNeedAll, handler, true);
	}

	public void initPOST(JSONObject data, final DataTaskListener handler,
			final boolean is_show_loading) {
		initPOST(data, true, handler, is_show_loading);
	}

	public void initPOST(final JSONObject data, final boolean isNeedAll,
			final DataTaskListener handler, boolean is_show_loading) {
		initPOST(data, isNeedAll, handler, false, is_show_loading);
	}

	public void initPOST(final JSONObject data, final boolean isNeedAll,
			final DataTaskListener handler, final boolean iscache,
			final boolean is_show_loading) {

		setShowLoadingProgress(is_show_loading);

		NetworkManager networkManager = new NetworkManager();
		// With no connection, the listener fails at once with a network message, and nothing is
		// sent or shown.
		if (!networkManager.currentNetworkIsConnected()) {
			LogUtils.d("===sdfsdf=NetworkManager="
					+ networkManager.currentNetworkIsConnected());
			vtError.setMessage("网络请求失败，请检查您的网络！");
			handler.fail(vtError);
			return;
		} else {
			startLoadingProgress();
		}

		if (params != null) {
			try {

				// These fields are written into the caller's JSONObject itself, so they remain in
				// it afterwards; a put that throws is printed and the rest of this block is
				// skipped.
				data.put("version", Tools.getAppVersionCode());
				data.put("platform", 2);
				data.put("device_id", new DeviceUuidFactory(context)
						.getDeviceUuid().toString());
				data.put("timestamp", System.currentTimeMillis());

				String token = PsPre.getString("Token");
				if (!TextUtils.isEmpty(token))
					data.put("token", PsPre.getString("Token"));

				// When no login id is stored, login_id is sent as 0, so the field is present
				// either way.
				String login_id = PsPre.getString("LogInId");
				if (!TextUtils.isEmpty(login_id))
					data.put("login_id", login_id);
				else
					data.put("login_id", 0);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The same text is both sent and parsed for the signature, so the signed values match what
		// the server receives.
		String dataStr = data.toString();

		String signKey = PsPre.getString("use_str");
		try {
			ObjectMapper mapper = new ObjectMapper();
			// Reads the JSON back as a flat map of strings. If this or any later step throws, the
			// exception is printed and the post still goes out, either without data and sign or
			// with those left from an earlier request on this instance.
			Map<String, String> map = mapper.readValue(dataStr,
					new TypeReference<Map<String, String>>() {
					});

			Map<String, String> treeMap = new MapUtils().sortMapByKey(map);

			// Join the values in key order, separated by the stored string, to build the signature
			String values_sign = "";
			for (String key : treeMap.keySet()) {

				values_sign += treeMap.get(key) + signKey;

			}
			LogUtils.i("======" + values_sign);
			// Strips the separator appended after the last value; e.g. values 7 and 2 with
			// separator "|" give "7|2|", then "7|2", whose MD5 becomes sign.
			values_sign = values_sign.substring(0, values_sign.length()
					- signKey.length());
			LogUtils.i("======" + values_sign);

			params.put("data", dataStr);
			params.put("sign", Md5.md5(values_sign.getBytes()));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		client.post(context, url, params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, final Throwable throwable) {

				// The overlay is removed only when this request asked for it.
				if (is_show_loading)
					dismissLoadingProgress();
				LogUtils.i("===statusCode=" + statusCode + ";;responseString="
						+ responseString + ";throwable=");
				throwable.printStackTrace();

				LogUtils.i("===statusCode=" + statusCode + ";;responseString="
						+ responseString + ";throwable=");
				vtError.setMessage("请求失败");
				handler.fail(vtError);

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {

				try {
					// Removes a byte-order mark, which would otherwise make the JSON parse fail.
					content = content.replace("\ufeff", "");

					JSONObject obj = new JSONObject(content);

					// msg is an instance field, also read by initGET's failure handler.
					msg = obj.optString("msg");

					// optInt gives 0 when code is missing or not numeric, which falls into the
					// fail branch.
					int msg_code = obj.optInt("code");

					Log.i("info", "====onSuccess==" + content + ";msg_code="
							+ msg_code + ";msg=" + msg);
					vtError.setMsg_code(Integer.toString(msg_code));
					vtError.setMessage(msg);

					if (!TextUtils.isEmpty(content) && msg_code == 10000) {
					
						// With isNeedAll false, only the data field is passed on as text (empty if
						// absent); otherwise the whole body is passed.
						if (!isNeedAll)
							content = obj.optString("data");

						Log.i("info", "====onSuccess==" + content + ";msg_code="
								+ msg_code + ";msg=" + msg);

						handler.success(content, msg);
					} else {

						if (TextUtils.isEmpty(msg))
							vtError.setMessage(context
									.getString(R.string.common_text_error));

						handler.fail(vtError);
						// 10007: the login has expired, log out and show the login screen
						if( msg_code == 10007  ){
							AppContext.getInstance().userLogout();
							// The cast needs the task to have been built with an Activity context;
							// the listener's fail has already run before the logout.
							LoginActivity.show((Activity)context);
						}

					}

				} catch (JSONException e) {
					// Not a JSON body (e.g. an error page): reported as a failure
					e.printStackTrace();
					vtError.setMessage(context.getString(R.string.common_text_error));
					handler.fail(vtError);
				} catch (Exception e) {
					// Any other exception, including one thrown by the listener, is only printed,
					// and the listener gets no further call.
					e.printStackTrace();
				} finally {

					// Runs on success, on fail and after an exception, so the overlay never stays
					// up after a response.
					if (is_show_loading)
						dismissLoadingProgress();

				}

				LogUtils.d(TAG, "#####onSuccess--->" + content);

			}
		});

	}

	/**
	 * GET variant; data goes out as the "data" parameter. Success needs the string field msg_code
	 * equal to "10000"; other codes, missing fields and bodies that are not JSON go to fail.
	 */
	public void initGET(final JSONObject data, final boolean isNeedAll,
			final DataTaskListener handler, final boolean iscache) {
		if (params != null) {
			try {

				// GET adds only versionNum and login_id, and sends no login_id when none is
				// stored.
				data.put("versionNum", Tools.getAppVersionCode());

				String login_id = PsPre.getString("LogInId");
				if (!TextUtils.isEmpty(login_id))
					data.put("login_id", login_id);

			} catch (Exception e) {
				e.printStackTrace();
			}
			params.put("data", data.toString());

		}
		client.get(context, url, params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

				// msg holds the message of the last response parsed on this instance, or null if
				// there was none.
				handler.fail(new HttpTaskError(msg));

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {

				try {
					content = content.replace("\ufeff", "");

					JSONObject obj = new JSONObject(content);

					// getString throws when msg, msg_code or data is missing, which lands in the
					// JSONException branch.
					msg = obj.getString("msg");

					String msg_code = obj.getString("msg_code");

					if (!TextUtils.isEmpty(content)
							&& msg_code.equals("10000")) {
						if (!isNeedAll)
							content = obj.getString("data");

						handler.success(content, msg);

					} else {
						handler.fail(new HttpTaskError(msg));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					handler.fail(new HttpTaskError(context.getString(R.string.common_text_error)));
				} catch (Exception e) {
					e.printStackTrace();
				}

				LogUtils.d(TAG, "#####onSuccess--->" + content);

			}
		});
	}

	/**
	 * Package-visible and shared by both response paths; each parsed response overwrites it.
	 */
	String msg;

}
