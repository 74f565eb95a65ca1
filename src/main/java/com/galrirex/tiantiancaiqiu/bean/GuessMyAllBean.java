/*
 * Wraps a BaseBean response whose data is a GuessMyBean of ten string statistics: maker, challenge
 * and streak counts, duicai_cnt, user_cnt and win_person_percent. Jackson fills them through
 * setters and skips unknown properties. Nothing in the class parses or checks the values.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Description  : GuessMyAllBean 竞猜
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class GuessMyAllBean extends BaseBean {

	private GuessMyBean data;

	public GuessMyBean getData() {
		return data;
	}

	public void setData(GuessMyBean data) {
		this.data = data;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class GuessMyBean implements Serializable {

		/**
		 * Each value stays the text from the JSON; a JSON number also binds here as text, so 5
		 * arrives as "5".
		 */
		private String maker_cnt;
		/**
		 * Nothing here ties maker_cnt to maker_win_cnt and maker_lose_cnt. A check that one equals
		 * the sum of the others must parse all three first, for example "10" against "6" and "4".
		 */
		private String maker_win_cnt;
		private String maker_lose_cnt;
		private String challenge_cnt;
		private String challenge_win_cnt;
		private String challenge_lose_cnt;
		private String max_win_streak;
		private String duicai_cnt;
		private String user_cnt;
		/**
		 * win_person_percent is kept as text, so whether it carries a percent sign or a fraction
		 * depends on the JSON; the class stores it unchanged.
		 */
		private String win_person_percent;

		public String getMaker_cnt() {
			return maker_cnt;
		}

		public void setMaker_cnt(String maker_cnt) {
			this.maker_cnt = maker_cnt;
		}

		public String getMaker_win_cnt() {
			return maker_win_cnt;
		}

		public void setMaker_win_cnt(String maker_win_cnt) {
			this.maker_win_cnt = maker_win_cnt;
		}

		public String getMaker_lose_cnt() {
			return maker_lose_cnt;
		}

		public void setMaker_lose_cnt(String maker_lose_cnt) {
			this.maker_lose_cnt = maker_lose_cnt;
		}

		public String getChallenge_cnt() {
			return challenge_cnt;
		}

		public void setChallenge_cnt(String challenge_cnt) {
			this.challenge_cnt = challenge_cnt;
		}

		public String getChallenge_win_cnt() {
			return challenge_win_cnt;
		}

		public void setChallenge_win_cnt(String challenge_win_cnt) {
			this.challenge_win_cnt = challenge_win_cnt;
		}

		public String getChallenge_lose_cnt() {
			return challenge_lose_cnt;
		}

		public void setChallenge_lose_cnt(String challenge_lose_cnt) {
			this.challenge_lose_cnt = challenge_lose_cnt;
		}

		public String getMax_win_streak() {
			return max_win_streak;
		}

		public void setMax_win_streak(String max_win_streak) {
			this.max_win_streak = max_win_streak;
		}

		public String getDuicai_cnt() {
			return duicai_cnt;
		}

		public void setDuicai_cnt(String duicai_cnt) {
			this.duicai_cnt = duicai_cnt;
		}

		public String getUser_cnt() {
			return user_cnt;
		}

		public void setUser_cnt(String user_cnt) {
			this.user_cnt = user_cnt;
		}

		public String getWin_person_percent() {
			return win_person_percent;
		}

		public void setWin_person_percent(String win_person_percent) {
			this.win_person_percent = win_person_percent;
		}
	}
}
