package com.ld.sdk.account.api;

/** Stand-in: the LeiDian SDK's callback of this name. */
public interface LoginCallBack {
    void loginSuccess(String uid, String timestamp, String sign);

    void loginFail(String msg);

    void loginLogout();

    void exitGame();

    void accountCancellation();
}
