/*
 * Runs a sample game on LeiDian_Platform: every activity lifecycle call is forwarded to the
 * platform after super, and the listener methods chain the flow from init to login to role reports
 * and one purchase. onCreate starts init with this activity as init listener, initSuccess calls
 * login, and LoginSuccess builds one GameInfo, reports it three ways and pays with it, naming this
 * activity as the order listener. Each outcome is only logged under TAG.
 */
package com.dralato.release.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dralato.release.model.*;
import com.dralato.release.platform.LeiDian_Platform;
import com.dralato.release.service.*;

/** The example game: it drives LeiDian_Platform and logs every listener's result. */
public class ExampleActivity extends Activity implements InitService.GameInitListener,
        LoginService.GameLoginListener, OrderGenerateService.OrderGenerateListener {
    static final String TAG = "ExampleGame";
    /**
     * One platform object per activity instance; each lifecycle override below calls super first,
     * then the platform hook of the same name.
     */
    private final LeiDian_Platform platform = new LeiDian_Platform();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        platform.onAppCreate(getApplication());
        platform.init(this, this, null);
        platform.onCreate(this);
    }

    @Override protected void onStart() { super.onStart(); platform.onStart(this); }
    @Override protected void onResume() { super.onResume(); platform.onResume(this); }
    @Override protected void onPause() { super.onPause(); platform.onPause(this); }
    @Override protected void onStop() { super.onStop(); platform.onStop(this); }
    @Override protected void onDestroy() { super.onDestroy(); platform.onDestory(this); }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity closes only if the platform calls
        // exitGame on this callback.
        platform.onBackKey(this, () -> {
            Log.i(TAG, "exit confirmed");
            finish();
        });
    }

    /**
     * needLogin and msg are ignored: every successful init goes straight to login.
     */
    public void initSuccess(boolean needLogin, String msg) {
        Log.i(TAG, "init success, login");
        platform.login(this, this);
    }

    public void initFail(String msg) { Log.i(TAG, "init failed: " + msg); }

    public void LoginSuccess(UserInfoModel user) {
        Log.i(TAG, "login success: uid " + user.id + ", token " + user.token);
        // Only name and zone are set, so the other role fields stay null; this one object serves
        // all three reports and the payment.
        GameInfo role = new GameInfo();
        role.setRoleName("Hero");
        role.setZoneId("1");
        role.setZoneName("Zone 1");
        platform.createRole(this, role, () -> Log.i(TAG, "createRole success"));
        platform.setGameInfo(this, role, () -> Log.i(TAG, "setGameInfo success"));
        platform.levelUpdate(this, role, () -> Log.i(TAG, "levelUpdate success"));
        GamePayInfo payInfo = new GamePayInfo();
        payInfo.setMoney("6");
        payInfo.setProductName("60 gems");
        // "order-1" is the game's order id and null the thirdPaySdk; onSuccess or onFail below
        // receives the answer.
        platform.pay(this, payInfo, "order-1", role, null, this);
    }

    public void LoginFail(String msg) { Log.i(TAG, "login failed: " + msg); }
    public void onSuccess(String msg) { Log.i(TAG, "paid"); }
    public void onFail(String msg) { Log.i(TAG, "pay failed: " + msg); }
}
