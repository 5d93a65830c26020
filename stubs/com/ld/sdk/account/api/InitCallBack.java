package com.ld.sdk.account.api;

/** Stand-in: the LeiDian SDK's callback of this name. */
public interface InitCallBack {
    void onSuccess();

    void onFail(String msg);
}
