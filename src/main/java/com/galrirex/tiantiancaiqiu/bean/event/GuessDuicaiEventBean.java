package com.galrirex.tiantiancaiqiu.bean.event;

import com.galrirex.tiantiancaiqiu.bean.GuessDuicaiBean;

/**
 * Carries postion together with a GuessDuicaiBean. The no-argument constructor leaves postion at 0
 * and the bean null until set.
 */
public class GuessDuicaiEventBean {

    private int postion;
    private GuessDuicaiBean guessduicaiBean;

    public GuessDuicaiEventBean() {
    }

    public GuessDuicaiEventBean(int postion, GuessDuicaiBean guessduicaiBean) {
        this.postion = postion;
        this.guessduicaiBean = guessduicaiBean;
    }

    public GuessDuicaiBean getGuessduicaiBean() {
        return guessduicaiBean;
    }

    public void setGuessduicaiBean(GuessDuicaiBean guessduicaiBean) {
        this.guessduicaiBean = guessduicaiBean;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
