/*
 * Reads the app id from the YG_APPID meta-data; a value without ':' comes back whole, and a
 * missing key throws NullPointerException.
 */
package com.dralato.release.util;

import android.content.Context;

import com.dralato.release.platform.BasePlatform;

public class SDKUtils {
    /** YG_APPID is "appId:key"; the part before the first ':' is the app id. */
    public static String getAppId(Context context) {
        return BasePlatform.getValue(context, "YG_APPID").split(":")[0];
    }
}
