package com.galrirex.tiantiancaiqiu.bean.event;

import com.galrirex.tiantiancaiqiu.bean.GuessDuicaiBean;

/**
 * Same shape as GuessDuicaiEventBean: position plus a GuessDuicaiBean. The no-argument constructor
 * gives position 0 and a null bean.
 */
public class StartDuicaiEventBean {

    private int position;
    private GuessDuicaiBean guessduicaiBean;

    public StartDuicaiEventBean() {
    }

    public StartDuicaiEventBean(int position, GuessDuicaiBean guessduicaiBean) {
        this.position = position;
        this.guessduicaiBean = guessduicaiBean;
    }

    public GuessDuicaiBean getGuessduicaiBean() {
        return guessduicaiBean;
    }

    public void setGuessduicaiBean(GuessDuicaiBean guessduicaiBean) {
        this.guessduicaiBean = guessduicaiBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
