package com.ld.sdk.account.api;

/** Stand-in: the LeiDian SDK's callback of this name. */
public interface VerifyIdCardListener {
    void callback(int code, String msg, boolean adult);
}
