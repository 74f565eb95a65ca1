package com.galrirex.tiantiancaiqiu.bean.event;

import com.galrirex.tiantiancaiqiu.bean.GuessDuicaiBean;

/**
 * Carries position together with a GuessDuicaiBean. The no-argument constructor leaves position at 0
 * and the bean null until set.
 */
public class GuessDuicaiEventBean {

    private int position;
    private GuessDuicaiBean guessduicaiBean;

    public GuessDuicaiEventBean() {
    }

    public GuessDuicaiEventBean(int position, GuessDuicaiBean guessduicaiBean) {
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
