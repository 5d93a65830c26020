package com.ld.sdk.account.api;

/** Stand-in: the LeiDian SDK's callback of this name. */
public interface PayCallback {
    void paySuccess(String msg, String orderNo, String ts);

    void payFail(String msg);

    void payCancel();
}
