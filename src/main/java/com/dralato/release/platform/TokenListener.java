/*
 * Ends a login by turning the token service's JSON reply into exactly one LoginSuccess or
 * LoginFail on the given game listener.
 */
package com.dralato.release.platform;

import com.dralato.release.model.UserInfoModel;
import com.dralato.release.net.JsonResponse;
import com.dralato.release.service.LoginService;

import org.json.JSONObject;

public class TokenListener implements JsonResponse {
    private final UserInfoModel userInfoModel;
    private final LoginService.GameLoginListener loginListener;

    public TokenListener(UserInfoModel userInfoModel, LoginService.GameLoginListener loginListener) {
        this.userInfoModel = userInfoModel;
        this.loginListener = loginListener;
    }

    @Override
    public void requestSuccess(JSONObject data) {
        // optInt gives 0 when "code" is absent, so only a present non-zero code fails;
        // {"code":2,"msg":"uid is missing"} gives LoginFail("uid is missing").
        if (data.optInt("code") != 0) {
            loginListener.LoginFail(data.optString("msg"));
            return;
        }
        // The same UserInfoModel given to the constructor is completed and passed on; optString
        // yields "" when no token is present.
        userInfoModel.token = data.optString("token");
        loginListener.LoginSuccess(userInfoModel);
    }

    @Override
    public void requestError(String error) {
        loginListener.LoginFail(error);
    }
}
