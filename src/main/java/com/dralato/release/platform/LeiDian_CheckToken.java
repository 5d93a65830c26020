/*
 * Posts the sign fields to the "check" path of the given platform's service URL, so that
 * platform's activity must be set; the JSON reply reaches response on the main looper.
 */
package com.dralato.release.platform;

import com.dralato.release.net.HttpUtils;
import com.dralato.release.net.JsonResponse;

import java.util.HashMap;

public class LeiDian_CheckToken {
    public static void check(BasePlatform platform, HashMap<String, String> params, JsonResponse response) {
        HttpUtils.post(platform.serviceUrl("check"), params, response);
    }
}
