/*
 * Callback for logOut; the test expects logoutSuccess at once.
 */
package com.dralato.release.service;

public class LogOutService {
    public interface GameLogoutListener {
        void logoutSuccess();
    }
}
