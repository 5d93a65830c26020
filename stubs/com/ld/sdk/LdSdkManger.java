package com.ld.sdk;

import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.ld.sdk.account.api.*;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

/** Stand-in for the LeiDian SDK (sign-in and billing, not to be had): dialogs the user answers; the charge view answers unpaid. */
public class LdSdkManger {
    public static final int ACCOUNT_ID = 1, REAL_NAME_ID = 2, BIRTHDAY_ID = 3, FLOAT_ID = 4;
    protected static LdSdkManger instance;
    private LdInfo info;
    private LdUserInfo user;
    private LoginCallBack loginCallBack;
    private View floatView;

    public static LdSdkManger getInstance() {
        if (instance == null) instance = new LdSdkManger();
        return instance;
    }

    /** Hex MD5 of uid, timestamp and the game's secret. */
    public static String sign(String uid, String timestamp, String appSecret) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest((uid + timestamp + appSecret).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void checkUserEmpower(Activity activity, String privacyUrl, UserEmpowerCallback callback) {
        ask(activity, "Allow LeiDian account access?", null, "Agree", "Refuse", (d, which) -> callback.callback(which == BUTTON_POSITIVE));
    }

    private static void ask(Activity activity, String title, View view, String yes, String no, DialogInterface.OnClickListener answer) {
        new AlertDialog.Builder(activity).setTitle(title).setView(view).setCancelable(false)
                .setPositiveButton(yes, answer).setNegativeButton(no, answer).show();
    }

    public void init(Activity activity, LdInfo ldInfo, InitCallBack callBack) {
        if (TextUtils.isEmpty(ldInfo.gameId) || TextUtils.isEmpty(ldInfo.appSecret)) {
            callBack.onFail("gameId and appSecret needed");
            return;
        }
        info = ldInfo;
        callBack.onSuccess();
    }

    public void verifyIdCard(VerifyIdCardListener listener) {
        boolean verified = user != null && user.isAuthenticated;
        listener.callback(verified ? 0 : 1, "verified: " + verified, verified);
    }

    public void showLoginView(Activity activity, LoginCallBack callBack) {
        loginCallBack = callBack;
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText account = field(form, ACCOUNT_ID, "account");
        EditText realName = field(form, REAL_NAME_ID, "real name");
        EditText birthday = field(form, BIRTHDAY_ID, "birthday (yyyy-MM-dd)");
        ask(activity, "LeiDian login", form, "Login", "Cancel", (d, which) -> {
            String uid = account.getText().toString().trim();
            if (which != BUTTON_POSITIVE || uid.isEmpty()) {
                callBack.loginFail(which != BUTTON_POSITIVE ? "login cancelled" : "account is empty");
                return;
            }
            user = new LdUserInfo();
            user.realName = realName.getText().toString().trim();
            user.birthday = birthday.getText().toString().trim();
            user.isAuthenticated = !user.realName.isEmpty();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            callBack.loginSuccess(uid, timestamp, sign(uid, timestamp, info.appSecret));
        });
    }

    private static EditText field(LinearLayout form, int id, String hint) {
        EditText editText = new EditText(form.getContext());
        editText.setId(id);
        editText.setHint(hint);
        form.addView(editText);
        return editText;
    }

    public LdUserInfo getUserInfo() {
        return user;
    }

    public void enterGame(Activity activity, LdGameInfo gameInfo, EntryCallback callBack) {
        if (TextUtils.isEmpty(gameInfo.uid)) callBack.callback(1, "no uid");
        else callBack.callback(0, gameInfo.roleName + " entered " + gameInfo.serverName);
    }

    public void showChargeView(Activity activity, LdPayInfo payInfo, PayCallback callBack) {
        ask(activity, "Pay " + payInfo.amount + " for " + payInfo.productName, null, "Pay", "Cancel", (d, which) -> {
            if (which == BUTTON_POSITIVE) callBack.payFail("no billing service: order " + payInfo.orderId + " unpaid");
            else callBack.payCancel();
        });
    }

    public void showExitView(Activity activity, ExitCallBack callBack) {
        ask(activity, "Exit the game?", null, "Exit", "Cancel", (d, which) -> callBack.onFinish(which == BUTTON_POSITIVE ? 0 : 1, "exit"));
    }

    public void showFloatView(Activity activity) {
        if (floatView == null) {
            Button button = new Button(activity);
            button.setId(FLOAT_ID);
            button.setText("LD");
            button.setOnClickListener(v -> ask(activity, "LeiDian", null, "Switch account", "Exit game", (d, which) -> {
                if (loginCallBack == null) return;
                if (which == BUTTON_POSITIVE) loginCallBack.loginLogout();
                else loginCallBack.exitGame();
            }));
            activity.addContentView(button, new ViewGroup.LayoutParams(-2, -2));
            floatView = button;
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void hideFlowView(Activity activity) {
        if (floatView != null) floatView.setVisibility(View.GONE);
    }

    public void DoRelease(Activity activity) {
        if (floatView != null) ((ViewGroup) floatView.getParent()).removeView(floatView);
        floatView = null;
        user = null;
    }
}
