/*
 * Collects the token request as form fields: each setter stores its value under a fixed key in
 * params, which BasePlatform.getToken posts as it is.
 */
package com.dralato.release.api;

import java.util.HashMap;

public class GetTokenApi {
    /**
     * Calling a setter again replaces the earlier value; keys never set are absent from the form.
     */
    public final HashMap<String, String> params = new HashMap<>();

    public void setAppId(String appId) { params.put("appId", appId); }
    public void setPlatformId(String platformId) { params.put("platformId", platformId); }
    public void setUid(String uid) { params.put("uid", uid); }
    public void setIsAuthenticated(String isAuthenticated) { params.put("isAuthenticated", isAuthenticated); }
    public void setRealName(String realName) { params.put("realName", realName); }
    public void setBirthday(String birthday) { params.put("birthday", birthday); }
}
