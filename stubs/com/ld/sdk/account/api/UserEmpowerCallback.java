package com.ld.sdk.account.api;

/** Stand-in: the LeiDian SDK's callback of this name. */
public interface UserEmpowerCallback {
    void callback(boolean granted);
}
