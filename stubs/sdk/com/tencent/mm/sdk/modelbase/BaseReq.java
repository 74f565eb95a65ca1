// Stand-in for the WeChat SDK: base of the requests sent through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    /** True when the request carries everything it needs to be sent. */
    public abstract boolean checkArgs();
}
