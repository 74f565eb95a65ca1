package com.galrirex.tiantiancaiqiu.bean.event;

import com.galrirex.tiantiancaiqiu.bean.GuessDuicaiBean;

/**
 * Same shape as GuessDuicaiEventBean: postion plus a GuessDuicaiBean. The no-argument constructor
 * gives postion 0 and a null bean.
 */
public class StartDuicaiEventBean {

    private int postion;
    private GuessDuicaiBean guessduicaiBean;

    public StartDuicaiEventBean() {
    }

    public StartDuicaiEventBean(int postion, GuessDuicaiBean guessduicaiBean) {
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
