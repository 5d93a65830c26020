package com.ld.sdk;

/** Stand-in: the LeiDian SDK's class of this name. */
public class LdUserInfo {
    public boolean isAuthenticated;
    public String realName, birthday;
}
