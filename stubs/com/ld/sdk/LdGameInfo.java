package com.ld.sdk;

/** Stand-in: the LeiDian SDK's class of this name. */
public class LdGameInfo {
    public String uid, serverId, serverName, roleId, roleName, roleType, level, money, partyName;
    public int vipLevel, powerNum;
}
