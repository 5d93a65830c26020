/*
 * Adapts the Ld SDK to the BasePlatform hooks. init reads the ids and key from configuration, asks
 * for user authorization, then initializes the SDK and sets mIsInit, which onResume and onPause
 * check before showing or hiding the float view. Login shows the SDK login view, sends the
 * returned uid, timestamp and sign to LeiDian_CheckToken, and on code 0 stores mUid and calls
 * getToken with the account's real-name data. createRole and setGameInfo both build an LdGameInfo
 * from mUid and the role data, so they expect a finished login. Pay, exit and the back key open
 * SDK views whose callbacks report to the listener passed in.
 */
package com.dralato.release.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LdUserInfo;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.dralato.release.ICallback;
import com.dralato.release.api.GetTokenApi;
import com.dralato.release.inter.OnKeyPress;
import com.dralato.release.inter.StringCallBack;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.net.JsonResponse;
import com.dralato.release.service.CreateRoleService;
import com.dralato.release.service.ExitService;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LevelUpdateService;
import com.dralato.release.service.LogOutService;
import com.dralato.release.service.LoginService;
import com.dralato.release.service.OrderGenerateService;
import com.dralato.release.service.SetGameInfoService;
import com.dralato.release.util.SDKUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * description 雷电SDK
 **/
public class LeiDian_Platform extends BasePlatform {
    public static final String TAG = LeiDian_Platform.class.getSimpleName();
    /**
     * SDK settings, filled in init; the login callback reads mInfo.gameId, so init must run before
     * login.
     */
    private LdInfo mInfo;
    /**
     * Set only in the SDK init success callback; until then onResume and onPause skip the float
     * view calls.
     */
    private boolean mIsInit;
    boolean islogin;
    /**
     * Platform user id from a successful token check; createInfo copies it into every LdGameInfo,
     * so it stays null until a login check passes.
     */
    private String mUid;
    private LogOutService.GameLogoutListener mLogOutListener;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object; restartGame
     * posts its delayed relaunch through it.
     */
    public Handler mHandler = new Handler();

    @Override
    public void onAppCreate(Application application) {
        super.onAppCreate(application);
        Log.e(TAG, "application oncreate: ");

    }

    /**
     * 初始化
     *
     * @param mActivity
     * @param initListener
     * @param iCallback
     */
    @Override
    public void init(final Activity mActivity, final InitService.GameInitListener initListener, ICallback iCallback) {
        super.init(mActivity, initListener, iCallback);
        this.mActivity = mActivity;
        Log.e(TAG, "init: ");
        // mInfo is filled at once, before the UI-thread work, so it exists as soon as init returns
        // even though SDK init finishes later.
        mInfo = new LdInfo();
        mInfo.gameId = getValue(mActivity, "LD_GAME_ID"); //游戏id
        mInfo.channel = getValue(mActivity, "CHANNEL_ID");//渠道id
        mInfo.sunChannel = getValue(mActivity, "SUN_CHANNEL_ID");//子渠道id（没有可以不传）
        mInfo.appSecret = getValue(mActivity, "LeiDian_Key"); //密钥

        // The authorization check and SDK init run on the UI thread, whichever thread calls init.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // SDK init runs only after the user grants authorization; a refusal fails init.
                LdSdkManger.getInstance().checkUserEmpower(mActivity, null, new UserEmpowerCallback() {
                    @Override
                    public void callback(boolean granted) {
                        if (granted) {
                            /**
                             * sdk初始化
                             */
                            LdSdkManger.getInstance().init(LeiDian_Platform.this.mActivity, mInfo, new InitCallBack() {
                                @Override
                                public void onSuccess() {
                                    Log.e("yxf", "雷电模拟器初始化成功");
                                    // The listener hears of success before mIsInit is set, so
                                    // anything it runs synchronously still sees mIsInit as false.
                                    initListener.initSuccess(false, null);
                                    mIsInit = true;
                                }

                                @Override
                                public void onFail(String msg) {
                                    Log.e("yxf", "雷电模拟器初始化失败");
                                    // mIsInit stays false on failure, so the float view is never
                                    // shown in onResume.
                                    initListener.initFail(msg);
                                }
                            });
                            // Registered as soon as authorization is granted, without waiting for
                            // the init result; every anti-addiction change request is answered
                            // with onFail("no support").
                            RealInfoHand.register(new RealInfoHand.OnChangeAntiAddiction() {
                                @Override
                                public void doSome(Activity activity, StringCallBack callBack) {
                                    callBack.onFail("no support");
                                }
                            });
                        } else {
                            Log.e(TAG, "checkUserEmpower: false");
                            initListener.initFail("authorization refused");
                        }
                    }
                });
            }
        });
    }

    /**
     * 登录
     *
     * @param mActivity
     * @param loginListener
     */
    @Override
    public void login(final Activity mActivity, final LoginService.GameLoginListener loginListener) {
        Log.e(TAG, "login: ");
        this.mActivity = mActivity;

        LdSdkManger.getInstance().verifyIdCard(new VerifyIdCardListener() {
            @Override
            public void callback(int code, String msg, boolean adult) {
            }
        });

        // On success, the login data goes to LeiDian_CheckToken before any token is requested; an
        // SDK-side logout relaunches the app, and exitGame kills the process.
        LdSdkManger.getInstance().showLoginView(mActivity, new LoginCallBack() {
            @Override
            public void loginSuccess(String uid, String timestamp, String sign) {
                String info = "登录成功返回--\n" + "uid:" + uid + "\ntimestamp: " + timestamp;
                Log.e(TAG, "loginSuccess callback: " + info);
                final UserInfoModel userInfoModel = new UserInfoModel();
                // Provisional name only; once the check passes it is replaced by the checked
                // userId.
                userInfoModel.userName = uid;

                // Built here around the same userInfoModel that the check callback fills in, so
                // getToken later reports that filled model.
                final TokenListener tokenListener = new TokenListener(userInfoModel, loginListener);
                // Check request fields: the game id from init plus the uid, timestamp and sign the
                // SDK returned.
                HashMap<String, String> params = new HashMap<>();
                params.put("gameId", mInfo.gameId);
                params.put("userId", uid);
                params.put("timestamp", timestamp);
                params.put("userToken", sign);

                LeiDian_CheckToken.check(LeiDian_Platform.this, params, new JsonResponse() {
                    @Override
                    public void requestSuccess(JSONObject data) {
                        // optInt yields 0 when code is missing or not a number, so a reply like
                        // that is also taken as success.
                        if (data.optInt("code") != 0) {
                            loginListener.LoginFail(data.optString("msg"));
                            return;
                        }
                        // optString gives an empty string when userId is absent, and that value
                        // then becomes the id, the name and mUid.
                        userInfoModel.id = data.optString("userId");
                        userInfoModel.userName = userInfoModel.id;
                        userInfoModel.udtoken = "";
                        mUid = userInfoModel.id;
                        Log.e(TAG, "login: check requestSuccess ");
                        GetTokenApi getTokenApi = new GetTokenApi();
                        // The real-name fields come from the SDK's own user info, not from the
                        // check reply.
                        LdUserInfo userInfo = LdSdkManger.getInstance().getUserInfo();
                        getTokenApi.setAppId(SDKUtils.getAppId(LeiDian_Platform.this.mActivity));
                        getTokenApi.setPlatformId(getPlatformId());
                        getTokenApi.setUid(mUid);
                        // Authentication flag mapping: an authenticated user is sent as "2", any
                        // other as "1".
                        getTokenApi.setIsAuthenticated(userInfo.isAuthenticated ? "2" : "1");
                        getTokenApi.setRealName(userInfo.realName);
                        getTokenApi.setBirthday(userInfo.birthday);
                        getToken(getTokenApi, tokenListener);
                    }

                    @Override
                    public void requestError(String error) {
                        loginListener.LoginFail(error);
                        Log.e(TAG, "login: check requestError " + error);
                    }
                });

            }

            @Override
            public void loginFail(String msg) {
                loginListener.LoginFail(msg);
            }

            @Override
            public void loginLogout() {
                // The SDK reports that the account logged out, and restartGame relaunches the app
                // after a 3 second delay.
                restartGame();
            }

            @Override
            public void exitGame() {
                // The process ends here without calling any game listener.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void accountCancellation() {
            }
        });
    }

    /**
     * Shows a toast, then after 3000 ms starts the app's launch intent with CLEAR_TOP and
     * CLEAR_TASK and kills the current process. The new start therefore begins in a fresh process;
     * it uses the mActivity stored by the last call that set it.
     */
    private void restartGame() {
        Toast.makeText(mActivity, "即将退出当前账号...", Toast.LENGTH_SHORT).show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(
                        mActivity.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mActivity.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }, 3000);
    }

    /**
     * 悬浮窗（已由sdk控制）
     *
     * @param mActivity
     */
    @Override
    public void showFloat(Activity mActivity) {
        // Nothing to do here; the float view is shown and hidden in onResume and onPause instead.
        Log.e(TAG, "showFloat: ");

    }

    /**
     * 注销
     *
     * @param mActivity
     * @param logoutListener
     * @param gameInfo
     */
    @Override
    public void logOut(Activity mActivity, LogOutService.GameLogoutListener logoutListener, GameInfo gameInfo) {
        Log.e(TAG, "logOut: ");
        // Logout is reported as successful at once, with no SDK call; the listener is only kept in
        // mLogOutListener.
        mLogOutListener = logoutListener;
        mLogOutListener.logoutSuccess();
    }

    @Override
    public boolean suportLogoutUI() {
        return true;
    }

    @Override
    public void exit(final Activity activity, final ExitService.GameExitListener listener, GameInfo gameInfo) {
        Log.e(TAG, "exit: ");
        // onSuccess fires only when the exit view returns code 0, after DoRelease; any other code
        // calls nothing.
        LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
            @Override
            public void onFinish(int code, String msg) {
                if (code == 0) {
                    LdSdkManger.getInstance().DoRelease(activity);
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * 充值
     *
     * @param mActivity
     * @param gamePayInfo
     * @param orderId
     * @param gameInfo
     * @param thirdPaySdk
     * @param listener
     */
    @Override
    public void pay(final Activity mActivity, GamePayInfo gamePayInfo, String orderId, GameInfo gameInfo, String thirdPaySdk, final OrderGenerateService.OrderGenerateListener listener) {
        Log.e(TAG, "pay: ");
        this.mActivity = mActivity;
        LdPayInfo ldPayInfo = new LdPayInfo();
        ldPayInfo.orderId = orderId;
        // The amount is passed through in whatever unit getMoney returns.
        ldPayInfo.amount = gamePayInfo.getMoney();
        // Fixed product id "0"; the product name fills both the name and the description.
        ldPayInfo.productId = "0";
        String appId = getValue(mActivity, "YG_APPID");
        // The key is the second ':'-separated part of YG_APPID, so "abc:xyz:1" gives "xyz"; the
        // setting must contain ':' or indexing [1] throws.
        String appKey = appId.split(":")[1];
        ldPayInfo.productDesc = gamePayInfo.getProductName();
        ldPayInfo.productName = gamePayInfo.getProductName();
        ldPayInfo.roleId = gameInfo.getRoleId();
        ldPayInfo.roleName = gameInfo.getRoleName();
        ldPayInfo.serverId = gameInfo.getZoneId();
        ldPayInfo.serverName = gameInfo.getZoneName();
        // For this one fixed key only, serverName becomes "服务器" plus the server id; a server id of
        // 5 gives "服务器5".
        if ("230907711899".equals(appKey)) {
            ldPayInfo.serverName = "服务器" + ldPayInfo.serverId;
        }
        Log.e("lgh", "ldPayInfo:" + ldPayInfo.amount +
                ", productId:" + ldPayInfo.productId + ", productName:" + ldPayInfo.productName
                + ", roleId:" + ldPayInfo.roleId + ", serverId:" + ldPayInfo.serverId +
                ", productDesc:" + ldPayInfo.productDesc + ", serverName:" + ldPayInfo.serverName);

        LdSdkManger.getInstance().showChargeView(mActivity, ldPayInfo, new PayCallback() {
            @Override
            public void paySuccess(String msg, String orderNo, String ts) {
                // Success passes an empty string; the SDK's orderNo and ts are not passed on.
                listener.onSuccess("");
            }

            @Override
            public void payFail(String msg) {
                listener.onFail(msg);
            }

            @Override
            public void payCancel() {
                // Cancel reaches the listener as a failure with a fixed message.
                listener.onFail("取消支付");
            }
        });
    }

    /**
     * 创建角色
     *
     * @param mActivity
     * @param gameInfo
     * @param roleListener
     */
    @Override
    public void createRole(final Activity mActivity, GameInfo gameInfo, final CreateRoleService.CreateRoleListener roleListener) {
        Log.e(TAG, "createRole: ");
        this.mActivity = mActivity;
        // Role creation is reported through enterGame; roleListener.onSuccess fires for every
        // callback code, including failures.
        LdSdkManger.getInstance().enterGame(mActivity, createInfo(gameInfo), new EntryCallback() {
            @Override
            public void callback(int code, String msg) {
                roleListener.onSuccess();
            }
        });
    }

    /**
     * Maps GameInfo onto LdGameInfo: uid comes from mUid of the last successful login, roleType is
     * the literal string "null", and money is fixed at "0".
     */
    public LdGameInfo createInfo(GameInfo gameinfo) {

        LdGameInfo ldGameInfo = new LdGameInfo();
        ldGameInfo.uid = mUid;
        ldGameInfo.serverId = gameinfo.getZoneId();
        ldGameInfo.serverName = gameinfo.getZoneName();
        ldGameInfo.roleId = gameinfo.getRoleId();
        ldGameInfo.roleName = gameinfo.getRoleName();
        ldGameInfo.roleType = "null";
        ldGameInfo.level = gameinfo.getRoleLevel();
        ldGameInfo.money = "0";
        ldGameInfo.partyName = gameinfo.getPartyName(); //公会名称或id

        // Each value falls back alone (vip 1, power 9999) when it is null or no number.
        try {
            // Integer.parseInt("7") gives 7, but " 7" with a space or "7.0" throws, and the value
            // becomes 1.
            ldGameInfo.vipLevel = Integer.parseInt(gameinfo.getVipLevel());
        } catch (Exception e) {
            ldGameInfo.vipLevel = 1;
        }
        try {
            // A power of "12k" fails to parse here and is sent as 9999.
            ldGameInfo.powerNum = Integer.parseInt(gameinfo.getRolePower());
        } catch (Exception e) {
            ldGameInfo.powerNum = 9999;
        }
        return ldGameInfo;
    }

    /**
     * 进入游戏
     *
     * @param mActivity
     * @param gameInfo
     * @param setGameInfoListener
     */
    @Override
    public void setGameInfo(final Activity mActivity, GameInfo gameInfo, final SetGameInfoService.SetGameInfoListener setGameInfoListener) {
        Log.e(TAG, "setGameInfo: ");
        // The listener hears of success before enterGame runs, and the enterGame callback code is
        // only logged.
        setGameInfoListener.onSuccess();
        this.mActivity = mActivity;
        LdSdkManger.getInstance().enterGame(mActivity, createInfo(gameInfo), new EntryCallback() {
            @Override
            public void callback(int code, String msg) {
                Log.i(TAG, "登录角色, code(" + code + ") desc:" + msg);
            }
        });
    }

    /**
     * 等级更新
     *
     * @param mActivity
     * @param gameInfo
     * @param listener
     */
    @Override
    public void levelUpdate(Activity mActivity, GameInfo gameInfo, final LevelUpdateService.LevelUpdateListener listener) {
        Log.e(TAG, "levelUpdate: ");
        // Success is reported without any SDK call; the level is not passed to the SDK here.
        listener.LevelUpdateSuccess();
        this.mActivity = mActivity;
    }

    @Override
    public void onCreate(Activity mActivity) {
        super.onCreate(mActivity);
        Log.e(TAG, "onCreate: ");
    }

    @Override
    public void onStart(Activity mActivity) {
        super.onStart(mActivity);
        Log.e(TAG, "onStart: ");
    }

    @Override
    public void onResume(Activity mActivity) {
        super.onResume(mActivity);
        Log.e(TAG, "onResume: mIsInit ->" + mIsInit);
        // The float view is shown only after SDK init succeeded; onPause hides it again under the
        // same guard.
        if (mIsInit) {
            LdSdkManger.getInstance().showFloatView(mActivity);
        }
    }

    @Override
    public void onPause(Activity mActivity) {
        super.onPause(mActivity);
        Log.e(TAG, "onPause: ");
        if (mIsInit) {
            LdSdkManger.getInstance().hideFlowView(mActivity);
        }
    }

    @Override
    public void onStop(Activity mActivity) {
        super.onStop(mActivity);
        Log.e(TAG, "onStop: ");
    }

    @Override
    public void onDestory(Activity mActivity) {
        // DoRelease runs before the base onDestory, and runs even if init never succeeded.
        LdSdkManger.getInstance().DoRelease(mActivity);
        super.onDestory(mActivity);
        Log.e(TAG, "onDestory: ");
    }

    @Override
    public void onBackKey(final Activity activity, final OnKeyPress onKeyPress) {
        // Same exit view as exit(): on code 0 the SDK is released and onKeyPress.exitGame is
        // called; otherwise the back key does nothing more.
        LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
            @Override
            public void onFinish(int code, String msg) {
                if (code == 0) {
                    LdSdkManger.getInstance().DoRelease(activity);
                    onKeyPress.exitGame();
                }
            }
        });
    }

    @Override
    public String getPlatformId() {
        // Fixed id "73", which login also sends as the platform id in the getToken request.
        return "73";
    }
}
