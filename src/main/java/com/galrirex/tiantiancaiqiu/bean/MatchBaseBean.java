/*
 * Holds the match fields that MatchAllBean.MatchBean inherits: identifiers, league, teams, match
 * time, four score strings, status, minute, period and rank. Whatever a match entry in that
 * response sends under these keys lands here through the setters. Nothing is parsed or validated,
 * so every value is the raw one received.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchBaseBean implements Serializable {
    /**
     * gb_match_id is a String here, as in GuessMyRecordItemBean, so the two are compared with
     * equals rather than ==.
     */
    private String gb_match_id;
    private String gsm_league_id;
    private String league_name;
    private String match_time;//比赛时间
    /**
     * score, score_2, score_3 and score_4 are separate raw Strings. Nothing here relates or parses
     * them, so a caller extracts goals from the text itself.
     */
    private String score;
    private String score_3;
    private String score_4;
    private String home_team_id;
    private String home_name;
    private String away_team_id;
    private String away_name;
    /**
     * status reads 0 when absent, so code mapping status values cannot tell a missing status from
     * a real 0.
     */
    private int    status;//比赛状态
    /**
     * minute and match_period are text, so code that advances or compares them must parse them
     * first.
     */
    private String minute;//比赛分钟
    private String match_period;//比赛阶段时间
    private String score_2;
    /**
     * rank is a String; sorting by it as text puts "10" before "2".
     */
    private String rank;

    public String getGb_match_id() {
        return gb_match_id;
    }

    public void setGb_match_id(String gb_match_id) {
        this.gb_match_id = gb_match_id;
    }

    public String getGsm_league_id() {
        return gsm_league_id;
    }

    public void setGsm_league_id(String gsm_league_id) {
        this.gsm_league_id = gsm_league_id;
    }

    public String getLeague_name() {
        return league_name;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore_3() {
        return score_3;
    }

    public void setScore_3(String score_3) {
        this.score_3 = score_3;
    }

    public String getScore_4() {
        return score_4;
    }

    public void setScore_4(String score_4) {
        this.score_4 = score_4;
    }

    public String getHome_team_id() {
        return home_team_id;
    }

    public void setHome_team_id(String home_team_id) {
        this.home_team_id = home_team_id;
    }

    public String getHome_name() {
        return home_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public String getAway_team_id() {
        return away_team_id;
    }

    public void setAway_team_id(String away_team_id) {
        this.away_team_id = away_team_id;
    }

    public String getAway_name() {
        return away_name;
    }

    public void setAway_name(String away_name) {
        this.away_name = away_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getMatch_period() {
        return match_period;
    }

    public void setMatch_period(String match_period) {
        this.match_period = match_period;
    }

    public String getScore_2() {
        return score_2;
    }

    public void setScore_2(String score_2) {
        this.score_2 = score_2;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
