/*
 * Keeps one process-wide handler: register replaces any earlier one, and changeAntiAddiction
 * forwards to whichever was registered last.
 */
package com.dralato.release.platform;

import android.app.Activity;

import com.dralato.release.inter.StringCallBack;

/** Hands the game's anti-addiction requests to the channel's handler. */
public class RealInfoHand {
    public interface OnChangeAntiAddiction {
        void doSome(Activity activity, StringCallBack callBack);
    }

    private static OnChangeAntiAddiction handler;

    public static void register(OnChangeAntiAddiction onChangeAntiAddiction) {
        handler = onChangeAntiAddiction;
    }

    public static void changeAntiAddiction(Activity activity, StringCallBack callBack) {
        // Throws NullPointerException if nothing has been registered yet.
        handler.doSome(activity, callBack);
    }
}
