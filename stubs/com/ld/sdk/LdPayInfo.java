package com.ld.sdk;

/** Stand-in: the LeiDian SDK's class of this name. */
public class LdPayInfo {
    public String orderId, amount, productId, productDesc, productName, roleId, roleName, serverId, serverName;
}
