/*
 * Login result handed to LoginSuccess; TokenListener fills token from the service reply.
 */
package com.dralato.release.model;

public class UserInfoModel {
    public String id, userName, udtoken, token;
}
