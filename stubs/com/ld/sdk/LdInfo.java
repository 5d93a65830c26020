package com.ld.sdk;

/** Stand-in: the LeiDian SDK's class of this name. */
public class LdInfo {
    public String gameId, channel, sunChannel, appSecret;
}
