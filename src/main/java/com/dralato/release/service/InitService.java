/*
 * Callback for init; ExampleActivity logs in on initSuccess, ignoring needLogin.
 */
package com.dralato.release.service;

public class InitService {
    public interface GameInitListener {
        void initSuccess(boolean needLogin, String msg);
        void initFail(String msg);
    }
}
