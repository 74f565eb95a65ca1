/*
 * Maps a match-statistics response: the BaseBean envelope holds data, whose tech list carries one
 * StatisticsBean per statistic row. Each row gives the event name and the home and away values as
 * text. Unknown JSON keys are ignored at each level, so new server fields do not break parsing.
 */
package com.galrirex.tiantiancaiqiu.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StatisticsAllBean extends BaseBean {
    private StatisticsDataBean data;

    public StatisticsDataBean getData() {
        return data;
    }

    public void setData(StatisticsDataBean data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class StatisticsDataBean implements Serializable {
        /**
         * Null when the response has no tech key, so callers must check it before iterating.
         */
        private List<StatisticsBean> tech;

        public List<StatisticsBean> getTech() {
            return tech;
        }

        public void setTech(List<StatisticsBean> tech) {
            this.tech = tech;
        }
    }

    /**
     * unit 1 means the values are percentages.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class StatisticsBean implements Serializable {
        /**
         * Home and away values arrive as strings, so comparing or charting them requires parsing
         * them first.
         */
        private String home_team;
        private String away_team;
        private String event;
        /**
         * This is a primitive int, so a row without a unit key reads as 0 and is not treated as a
         * percentage.
         */
        private int unit;

        public String getHome_team() {
            return home_team;
        }

        public void setHome_team(String home_team) {
            this.home_team = home_team;
        }

        public String getAway_team() {
            return away_team;
        }

        public void setAway_team(String away_team) {
            this.away_team = away_team;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public int getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }
    }
}
