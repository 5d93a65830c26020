/*
 * Login callback; TokenListener calls exactly one method per reply.
 */
package com.dralato.release.service;

import com.dralato.release.model.UserInfoModel;

public class LoginService {
    public interface GameLoginListener {
        void LoginSuccess(UserInfoModel user);
        void LoginFail(String msg);
    }
}
