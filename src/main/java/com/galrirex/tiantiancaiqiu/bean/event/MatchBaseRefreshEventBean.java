/*
 * No fields or methods: an instance conveys only its class.
 */
package com.galrirex.tiantiancaiqiu.bean.event;

public class MatchBaseRefreshEventBean {

    public MatchBaseRefreshEventBean() {
    }
}
