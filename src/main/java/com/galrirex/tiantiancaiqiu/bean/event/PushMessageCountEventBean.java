/*
 * Holds one int count; the no-argument constructor leaves it at 0 until setCount assigns a value.
 */
package com.galrirex.tiantiancaiqiu.bean.event;

public class PushMessageCountEventBean {
    private int count;

    public PushMessageCountEventBean(int count) {
        this.count = count;
    }
    public PushMessageCountEventBean() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
