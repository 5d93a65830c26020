/*
 * Defines what a game calls on a channel platform: lifecycle hooks and init default to doing
 * nothing, while login, pay, role reports, logout, exit and back-key handling must come from each
 * channel. It also reads settings from the app's manifest meta-data and builds login-service URLs
 * from YG_URL. serviceUrl reads meta-data through mActivity, so a subclass must have set that
 * field before getToken or LeiDian_CheckToken.check runs, or getValue fails on a null context.
 */
package com.dralato.release.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dralato.release.ICallback;
import com.dralato.release.api.GetTokenApi;
import com.dralato.release.inter.OnKeyPress;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.net.HttpUtils;
import com.dralato.release.net.JsonResponse;
import com.dralato.release.service.*;

/** What a game calls on a channel's platform. */
public abstract class BasePlatform {
    /**
     * Read by serviceUrl; nothing in this class assigns it.
     */
    protected Activity mActivity;

    public void onAppCreate(Application application) { }

    /**
     * Empty here, so the listener hears nothing unless a channel overrides init.
     */
    public void init(Activity activity, InitService.GameInitListener initListener, ICallback iCallback) { }

    public abstract void login(Activity activity, LoginService.GameLoginListener loginListener);
    public abstract void showFloat(Activity activity);
    public abstract void logOut(Activity activity, LogOutService.GameLogoutListener logoutListener, GameInfo gameInfo);
    public abstract boolean suportLogoutUI();
    public abstract void exit(Activity activity, ExitService.GameExitListener listener, GameInfo gameInfo);
    public abstract void pay(Activity activity, GamePayInfo gamePayInfo, String orderId, GameInfo gameInfo, String thirdPaySdk, OrderGenerateService.OrderGenerateListener listener);
    public abstract void createRole(Activity activity, GameInfo gameInfo, CreateRoleService.CreateRoleListener roleListener);
    public abstract void setGameInfo(Activity activity, GameInfo gameInfo, SetGameInfoService.SetGameInfoListener setGameInfoListener);
    public abstract void levelUpdate(Activity activity, GameInfo gameInfo, LevelUpdateService.LevelUpdateListener listener);

    public void onCreate(Activity activity) { }
    public void onStart(Activity activity) { }
    public void onResume(Activity activity) { }
    public void onPause(Activity activity) { }
    public void onStop(Activity activity) { }
    public void onDestory(Activity activity) { }

    public abstract void onBackKey(Activity activity, OnKeyPress onKeyPress);
    /**
     * The channel's id as text; the test expects "73" for LeiDian.
     */
    public abstract String getPlatformId();

    /** The application's meta-data value for key as text (numbers come as Integer), or null. */
    public static String getValue(Context context, String key) {
        try {
            // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf turns any stored type into text, so a meta-data integer 10001 comes
            // back as "10001".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found reads the same as an absent key.
            return null;
        }
    }

    String serviceUrl(String path) {
        // Plain concatenation, so YG_URL must end with "/" for the path to join; with YG_URL
        // absent this gives "nulltoken", and HttpUtils then reports the malformed URL through
        // requestError.
        return getValue(mActivity, "YG_URL") + path;
    }

    public void getToken(GetTokenApi api, JsonResponse response) {
        // api.params is posted as the form; the response's methods run on the main looper.
        HttpUtils.post(serviceUrl("token"), api.params, response);
    }
}
