package com.ld.sdk.account.api;

/** Stand-in: the LeiDian SDK's callback of this name. */
public interface ExitCallBack {
    void onFinish(int code, String msg);
}
