/*
 * Wraps a single private SharedPreferences file, "person_cache", obtained from the AppContext
 * singleton on every call. The key constants name the stored entries. Typed save methods write and
 * commit synchronously. Typed get methods return a fixed default and swallow any read exception.
 * Higher-level methods split user and AES-config beans into individual keys and rebuild them, and
 * store the prop maps as JSON text via Jackson.
 */
package com.galrirex.tiantiancaiqiu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.ConfigAllBean;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.PropBean;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PsPre {

	/** 登陆的 key */
	public static final String key_FlagLogIn = "FlagLogIn";

	// 处于某个界面的时候 推送的消息的类型
	public static final String key_push_message_type = "push_message_type";
	public static final String key_push_message_count = "push_message_count";

	/** 登陆之后的返回的token ID */
	public static final String key_Token = "Token";
	/** 登陆之前的key ID */
	public static final String key_KeyId = "KeyId";
	/** 登陆成功之后的 版本更新 */
	public static final String key_renew_is_update = "renew_is_update";
	public static final String key_renew_update_url = "renew_update_url";

	/** 登陆成功之后的存用户习惯字符 */
	public static final String key_use_str = "use_str";

	/** 用户的手机号 */
	public static final String key_userphone = "userphone";

	/** 周几赛程 */
	public static final String key_day_run_first_time = "day_run_first_time";

	public static final String key_app_max_vigour = "app_max_vigour";

	public static final String key_app_vigour_increase_period = "app_vigour_increase_period";

	public static final String key_app_is_first_getprop = "app_is_first_getprop";

	/** 用户的原始信息表 */
	public static final String key_app_user_bean = "app_user_bean";

	// 用户登陆的用户名
	public static final String key_login_name = "login_name";
	// 用户登陆的密码
	public static final String key_user_pwd = "name_pwd";

	// 用户登陆的账号
	public static final String key_user_login_account = "user_login_account";

	// 用户的用户ID
	public static final String key_LogInId = "LogInId";
	// 用户昵称
	public static final String key_nick_name = "nick_name";
	//用户的头像地址
	public static final String key_userimgurl = "userimgurl";
	// 用户别名的 rolname
	public static final String key_rolename = "rolename";

	// 用户级别
	public static final String key_user_level = "user_level";
	// 用户QQ
	public static final String key_user_qq = "user_qq";
	// 用户email
	public static final String key_user_email = "user_email";

	// 用户的类型
	public static final String key_user_type = "user_type";
	// 用户的性别
	public static final String key_gender = "gender";

	// 用户的金币
	public static final String key_user_gold = "user_gold";
	// 用户的砖石
	public static final String key_user_diamond = "user_diamond";

	public static final String key_open_id = "open_id";
	// 微信
	public static final String key_weixin_order_id = "weixin_order_id";

	// 支付方式
	public static final String key_user_pay_option = "user_pay_option";

	public static final String key_oauthType = "oauthType";

	// 用户账号类型
	public static final String key_account_type = "account_type";

	// 用户的签到信息
	public static final String key_user_signed = "user_signed";
	public static final String key_user_sign_days = "user_sign_days";
	// 活力值
	public static final String key_user_vigour = "user_vigour";
	// 活力值下次涨的scends
	public static final String key_user_vigour_remain_ts = "user_vigour_remain_ts";
	public static final String key_guide_step_1 = "guide_step_1";
	public static final String key_guide_step_2 = "guide_step_2";
	public static final String key_guide_step_4 = "guide_step_4";
	public static final String key_guide_step_8 = "guide_step_8";

	/*** 规则url的数据存储 */
	public static final String key_rule_url_dc = "rule_url_dc";
	public static final String key_rule_url_jc = "rule_url_jc";
	public static final String key_rule_url_lb = "rule_url_lb";
	public static final String key_rule_url_xy = "rule_url_xy";
	

	// 是否开其消息推送
	public static final String key_is_question_notify = "is_question_notify";
	public static final String key_is_rank_notify = "is_rank_notify";
	public static final String key_is_match_notify = "is_match_notify";
	public static final String key_is_duicai_notify = "is_duicai_notify";

	// ads_show_time
	public static final String ads_show_time = "ads_show_time";
	// 广告页面的跳转时间
	public static final String key_adstime = "adstime";
	// 广告页面的类型 是否是自定义的消息
	public static final String key_is_ad_custom_msg = "is_ad_custom_msg";

	// 用户的aes 配置 bit key iv mode
	public static final String key_aes_config_key = "aes_config_key";
	public static final String key_aes_config_iv = "aes_config_iv";
	public static final String key_aes_config_bit = "aes_config_bit";
	public static final String key_aes_config_mode = "aes_config_mode";

	public static final String key_user_use_barrage = "user_user_barrage";

	// 道具的字符串表
	public static final String key_app_user_prop = "app_user_prop";
	public static final String key_app_all_prop = "app_all_prop";

	// alipay_notify_url
	public static final String key_alipay_notify_url = "alipay_notify_url";

	/**
	 * File name shared by every read and write here, including clearUserData, which wipes the
	 * whole file.
	 */
	private static final String CACHE_TYPE = "person_cache";

	private static SharedPreferences getShaPreferences() {

		return AppContext.getInstance().getSharedPreferences(CACHE_TYPE,
				Context.MODE_PRIVATE);
	}

	public static void saveBoolean(String key, boolean value) {

		// A fresh editor per call, committed at once, so each save is its own synchronous disk
		// write; the commit result is ignored.
		SharedPreferences.Editor editor = getShaPreferences().edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBoolean(String key) {
		boolean value = false;
		// A missing key gives false, and a key stored with another type (a ClassCastException) is
		// also caught and gives false.
		try {
			value = getShaPreferences().getBoolean(key, false);
		} catch (Exception e) {
		}
		return value;
	}

	public static void saveString(String key, String value) {
		SharedPreferences.Editor editor = getShaPreferences().edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(String key) {
		String value = "";
		try {
			// Missing keys read as "", so callers cannot tell an absent value from a stored empty
			// string.
			value = getShaPreferences().getString(key, "");
		} catch (Exception e) {
		}
		return value;
	}

	public static String getStringDef0(String key) {
		// Same as getString but defaults to "0", for numeric text that is parsed later.
		String value = "0";
		try {
			value = getShaPreferences().getString(key, "0");
		} catch (Exception e) {
		}
		return value;
	}

	public static void saveInt(String key, int i_value) {
		SharedPreferences.Editor editor = getShaPreferences().edit();
		editor.putInt(key, i_value);
		editor.commit();
	}

	public static int getInt(String key) {
		int value = 0;
		try {
			// Missing keys, and keys stored as non-int, both read as 0.
			value = getShaPreferences().getInt(key, 0);
		} catch (Exception e) {
		}
		return value;
	}

	public static void saveLong(String key, long l_value) {
		SharedPreferences.Editor editor = getShaPreferences().edit();
		editor.putLong(key, l_value);
		editor.commit();
	}

	public static long getLong(String key) {
		long value = 0;
		try {
			value = getShaPreferences().getLong(key, 0);
		} catch (Exception e) {
		}
		return value;
	}

	// 清空用户的账号信息，保留习惯字符、登录账号和（可选的）密码
	public static void clearUserData(boolean is_pwd) {

		SharedPreferences.Editor editor = getShaPreferences().edit();

		// The kept values must be read before the clear, because clear().commit() removes every
		// key in the file.
		String use_str = getShaPreferences().getString(key_use_str, "");
		String use_phone = getShaPreferences().getString(key_user_login_account,
				"");
		String pwd = getString(key_user_pwd);
		String rule_url_xy = getString(key_rule_url_xy);

		// The same editor is reused after the clear-commit to write the kept values back, and the
		// final commit persists them. A key that was absent is written back as "".
		editor.clear().commit();

		editor.putString(key_use_str, use_str);
		// The rule_url_xy entry also survives the wipe, beyond the values named above.
		editor.putString(key_rule_url_xy, rule_url_xy);
		editor.putString(key_user_login_account, use_phone);

		if (is_pwd) {
			// When is_pwd is false the password stays cleared and reads back as "".
			editor.putString(key_user_pwd, pwd);
		}

		editor.commit();

		LogUtils.i("=======-ssssssssss--clearUserData---"
				+ getShaPreferences().getString(key_use_str, ""));

	}

	public static void SaveUserBean(UserAllBean.UserBean uBean, boolean isSaveToken) {

		// Each field is a separate commit, so a failure partway leaves the earlier fields already
		// saved.
		saveString(key_LogInId, uBean.getUser_id());

		saveString(key_account_type, uBean.getAccount_type());

		saveString(key_nick_name, uBean.getNickname());// 昵称
		saveString(key_userimgurl, uBean.getAvatar_url());
		saveString(key_user_level, uBean.getLevel());
		saveString(key_user_qq, uBean.getQq());
		saveString(key_user_email, uBean.getEmail());
		saveString(key_user_gold, uBean.getGold());
		saveString(key_user_diamond, uBean.getDiamond());
		saveString(key_user_signed, uBean.getSigned());
		saveString(key_user_sign_days, uBean.getSign_days());
		saveString(key_user_vigour, uBean.getVigour());
		saveString(key_user_vigour_remain_ts, uBean.getVigour_remain_ts());

		// 把user的guide_step 字段保存 json k 为序列> 并描述用户是否看过
		saveInt(key_guide_step_1, uBean.getNew_guide_step().get("1"));
		saveInt(key_guide_step_2, uBean.getNew_guide_step().get("2"));
		saveInt(key_guide_step_4, uBean.getNew_guide_step().get("4"));
		saveInt(key_guide_step_8, uBean.getNew_guide_step().get("8"));

		// getSetting() must be non-null, otherwise this throws before any notify flag is saved.
		saveInt(key_is_question_notify, uBean.getSetting()
				.getIs_question_notify());
		saveInt(key_is_rank_notify, uBean.getSetting().getIs_rank_notify());
		saveInt(key_is_duicai_notify, uBean.getSetting().getIs_duicai_notify());
		saveInt(key_is_match_notify, uBean.getSetting().getIs_match_notify());

		// Without isSaveToken the token already stored is left as it was.
		if (isSaveToken) {

			saveString(key_Token, uBean.getToken());
		}
		// Runs after every save, so a non-numeric or null vigour_remain_ts throws
		// NumberFormatException only after all fields are stored.
		AppContext.getInstance().setPro_lenght(
				Integer.parseInt(uBean.getVigour_remain_ts()));
	}

	public static UserAllBean.UserBean GetUserBean() {
		// Rebuilds the bean from the keys SaveUserBean writes; absent fields come back as "" or 0.
		// The token is not restored.
		UserAllBean.UserBean uBean = new UserAllBean.UserBean();
		uBean.setUser_id(getString(key_LogInId));
		uBean.setAccount_type(getString(key_account_type));
		uBean.setNickname(getString(key_nick_name));// 昵称
		uBean.setLevel(getString(key_user_level));
		uBean.setAvatar_url(getString(key_userimgurl));
		uBean.setQq(getString(key_user_qq));
		uBean.setEmail(getString(key_user_email));
		uBean.setGold(getString(key_user_gold));
		uBean.setDiamond(getString(key_user_diamond));
		uBean.setSigned(getString(key_user_signed));
		uBean.setSign_days(getString(key_user_sign_days));
		uBean.setVigour(getString(key_user_vigour));
		uBean.setVigour_remain_ts(getString(key_user_vigour_remain_ts));

		// Rebuilt with the same four keys SaveUserBean reads, each defaulting to 0, so a later
		// SaveUserBean with this map cannot hit a missing key.
		Map<String, Integer> guide_step = new HashMap<String, Integer>();

		guide_step.put("1", getInt(key_guide_step_1));
		guide_step.put("2", getInt(key_guide_step_2));
		guide_step.put("4", getInt(key_guide_step_4));
		guide_step.put("8", getInt(key_guide_step_8));
		uBean.setNew_guide_step(guide_step);

		UserAllBean.UserSettingBean userSettingBean = new UserAllBean.UserSettingBean();
		userSettingBean.setIs_question_notify(getInt(key_is_question_notify));
		userSettingBean.setIs_match_notify(getInt(key_is_match_notify));
		userSettingBean.setIs_duicai_notify(getInt(key_is_duicai_notify));
		userSettingBean.setIs_rank_notify(getInt(key_is_rank_notify));

		uBean.setSetting(userSettingBean);

		return uBean;

	}

	/**
	 * The bit size is stored as an int; key, iv and mode are stored as strings.
	 */
	public static void saveAesConfig(ConfigAllBean.AESConfigDataBean aesconfig) {

		saveString(key_aes_config_key, aesconfig.getKey());
		saveString(key_aes_config_iv, aesconfig.getIv());
		saveInt(key_aes_config_bit, aesconfig.getBit());
		saveString(key_aes_config_mode, aesconfig.getMode());
	}

	public static ConfigAllBean.AESConfigDataBean getAesConfig() {

		// Never null: unsaved entries come back as "" and 0.
		ConfigAllBean.AESConfigDataBean aesconfig = new ConfigAllBean.AESConfigDataBean();

		aesconfig.setKey(getString(key_aes_config_key));
		aesconfig.setIv(getString(key_aes_config_iv));
		aesconfig.setBit(getInt(key_aes_config_bit));
		aesconfig.setMode(getString(key_aes_config_mode));

		return aesconfig;
	}

	/** 保存用户的道具 */
	public static void saveUserProp(
			LinkedHashMap<Integer, MyPropBean> userPropMap) {

		try {
			// Jackson writes the map as a JSON object, turning the Integer keys into field-name
			// strings. If serialization fails, nothing is saved and the previous JSON stays.
			ObjectMapper mapper = new ObjectMapper();

			String str = mapper.writeValueAsString(userPropMap);// 将一个对象映射成json
			// Logs the full serialized map on every save.
			LogUtils.i("====sssss=啦啦啦-str=" + str);

			saveString(key_app_user_prop, str);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 获得用户的道具 */
	public static LinkedHashMap<Integer, MyPropBean> getUserProp() {

		// The result is an empty map when nothing is stored, and null when parsing throws. Callers
		// must handle both.
		LinkedHashMap<Integer, MyPropBean> userPropMap = null;
		try {

			String str = getString(key_app_user_prop);

			if (!StringUtils.isEmpty(str)) {

				ObjectMapper mapper = new ObjectMapper();

				// The anonymous TypeReference keeps the generic types, so Jackson converts field
				// names back to Integer keys and values to MyPropBean rather than plain maps.
				userPropMap = mapper.readValue(str,
						new TypeReference<LinkedHashMap<Integer, MyPropBean>>() {
						});

				// A stored JSON literal null makes readValue return null; it is turned into an
				// empty map here.
				if (userPropMap == null) {

					userPropMap = new LinkedHashMap<Integer, MyPropBean>();
				}

			} else {

				userPropMap = new LinkedHashMap<Integer, MyPropBean>();
			}

		} catch (Exception e) {
			e.printStackTrace();
			userPropMap = null;
		}

		return userPropMap;

	}

	/** 保存所有的道具 */
	public static void saveAllProp(LinkedHashMap<String, PropBean> allProp) {

		try {
			// Stored the same way as user props, but keyed by String.
			ObjectMapper mapper = new ObjectMapper();

			String str = mapper.writeValueAsString(allProp);// 将一个对象映射成json
			LogUtils.i("====sssss=啦啦啦-str=" + str);

			saveString(key_app_all_prop, str);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static LinkedHashMap<String, PropBean> getAllProp() {

		// Empty when nothing is stored, and null on a parse error. Unlike getUserProp, a stored
		// JSON null is returned as null rather than as an empty map.
		LinkedHashMap<String, PropBean> allPropMap = null;
		try {

			String str = getString(key_app_all_prop);

			if (!StringUtils.isEmpty(str)) {

				ObjectMapper mapper = new ObjectMapper();

				allPropMap = mapper.readValue(str,
						new TypeReference<LinkedHashMap<String, PropBean>>() {
						});

			} else {

				allPropMap = new LinkedHashMap<String, PropBean>();
			}

		} catch (Exception e) {
			e.printStackTrace();
			allPropMap = null;
		}

		return allPropMap;

	}

}
