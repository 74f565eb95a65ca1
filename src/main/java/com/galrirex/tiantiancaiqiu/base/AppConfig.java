/*
 * Holds the text templates for socket frames, filled in with String.format wherever they contain
 * %s, plus the list of question-type choices.
 */
package com.galrirex.tiantiancaiqiu.base;

import com.galrirex.tiantiancaiqiu.bean.QuestionTypeBean;

import java.util.ArrayList;

/**
 * WebSocket 消息文本（协议号与服务器约定）
 */
public class AppConfig {

	/** 上线：user_id, token */
	public static final String online_mes = "{\"prot\":1000,\"data\":{\"user_id\":\"%s\",\"token\":\"%s\"}}";

	/** 心跳 */
	public static final String heartbeat_msg = "{\"prot\":1001,\"data\":{}}";

	/** 下线 */
	public static final String downline_mes = "{\"prot\":1003,\"data\":{}}";

	/** 聊天：unique_id, msg */
	public static final String sendmes_mes = "{\"prot\":2001,\"data\":{\"unique_id\":\"%s\",\"msg\":\"%s\"}}";

	/** 进入房间：room_id */
	public static final String inroom_mes = "{\"prot\":2006,\"data\":{\"room_id\":\"%s\"}}";

	/** 退出房间 */
	public static final String outroom_mes = "{\"prot\":2007,\"data\":{}}";

	/** 题目类型（type 作为 question_type 发送，0 = 全部） */
	private static final String[] question_types = {"全部", "进球", "角球", "红黄牌", "胜负"};

	/**
	 * Builds a new list on each call. The array index becomes the type, the label fills both name
	 * and description, and only index 0 starts selected; for example 进球 gets type 1.
	 */
	public static ArrayList<QuestionTypeBean> getQuestionType() {
		ArrayList<QuestionTypeBean> list = new ArrayList<QuestionTypeBean>();
		for (int i = 0; i < question_types.length; i++) {
			QuestionTypeBean bean = new QuestionTypeBean();
			bean.setType(i);
			bean.setType_name(question_types[i]);
			bean.setType_desc(question_types[i]);
			bean.setIs_sel(i == 0);
			list.add(bean);
		}
		return list;
	}
}
