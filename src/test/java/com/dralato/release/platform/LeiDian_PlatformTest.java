/*
 * Checks LeiDian_Platform against the LdSdkManger dialogs and the local login service under
 * Robolectric. The test class is itself every listener and records each callback as a short string
 * in log, so each test drives the platform, answers dialogs through click and compares the log in
 * order. setUp clears any SDK substitute, builds a fresh activity and sets the service key from
 * the app's LeiDian_Key, so each test signs with the right key unless it changes it. Login answers
 * come from network threads, which is why login polls.
 */
package com.dralato.release.platform;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dralato.release.inter.OnKeyPress;
import com.dralato.release.inter.StringCallBack;
import com.dralato.release.model.*;
import com.dralato.release.service.*;
import com.ld.sdk.*;
import com.ld.sdk.account.api.PayCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.List;

import server.ServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class LeiDian_PlatformTest implements InitService.GameInitListener, LoginService.GameLoginListener,
        OrderGenerateService.OrderGenerateListener, ExitService.GameExitListener, CreateRoleService.CreateRoleListener,
        SetGameInfoService.SetGameInfoListener, LevelUpdateService.LevelUpdateListener, LogOutService.GameLogoutListener,
        OnKeyPress, StringCallBack {
    /**
     * Callback entries in order of arrival; tests compare its toString, for example "[init,
     * loginFail account is empty]".
     */
    private final List<String> log = new ArrayList<>();
    private final LeiDian_Platform platform = new LeiDian_Platform();
    private Activity activity;

    /** Test-only: the SDK made to pay. */
    static class PaidSdk extends LdSdkManger {
        /**
         * Last order the platform passed to showChargeView, so tests can check the fields it
         * filled in.
         */
        LdPayInfo order;

        /**
         * Replaces the SDK singleton that getInstance hands out; use(null) makes the next
         * getInstance build a fresh dialog-based one.
         */
        static void use(LdSdkManger sdk) { instance = sdk; }

        @Override
        public void showChargeView(Activity activity, LdPayInfo payInfo, PayCallback callBack) {
            order = payInfo;
            // Succeeds at once without a dialog; the expected log entries "paid" show onSuccess
            // then gets an empty message.
            callBack.paySuccess("ok", payInfo.orderId, "0");
        }
    }

    public void initSuccess(boolean needLogin, String msg) { log.add("init"); }
    public void initFail(String msg) { log.add("initFail " + msg); }
    public void LoginSuccess(UserInfoModel user) { log.add("login " + user.id + " " + user.token); }
    public void LoginFail(String msg) { log.add("loginFail " + msg); }
    public void onSuccess(String msg) { log.add("paid" + msg); }
    /**
     * Serves both OrderGenerateListener and StringCallBack, so pay failures and the anti-addiction
     * answer both log as "fail ...".
     */
    public void onFail(String msg) { log.add("fail " + msg); }
    /**
     * Shared by the CreateRole, SetGameInfo and Exit listeners, which all declare onSuccess(), so
     * their entries look alike.
     */
    public void onSuccess() { log.add("success"); }
    public void LevelUpdateSuccess() { log.add("level"); }
    public void logoutSuccess() { log.add("logout"); }
    public void exitGame() { log.add("exitGame"); }

    @Before
    public void setUp() throws Exception {
        // Without this, a PaidSdk left by an earlier test would still answer payments.
        PaidSdk.use(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // start only swaps the key once the server runs, so this also undoes the wrong key set in
        // loginFailsOnEmptyAccountOrWrongKey.
        ServiceStandIn.start(BasePlatform.getValue(activity, "LeiDian_Key"));
    }

    private static void idle() {
        // Runs all due main-looper work, such as a click's consequences and posted HTTP answers.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Idles first so the newest dialog exists, and again afterwards so whatever the click set off
     * has run.
     */
    private void click(int button) {
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private void pay(String orderId) {
        // A blank GamePayInfo, so amount and product name are null; only the order id differs
        // between calls.
        platform.pay(activity, new GamePayInfo(), orderId, role(), null, this);
    }

    private void init(int button) {
        platform.init(activity, this, null);
        // Answers the newest dialog after init, which the tests expect to be the authorization
        // question.
        click(button);
    }

    private void login(String account) throws InterruptedException {
        // Waits for two new entries, init and the login result; starting from an empty log it
        // stops once log holds 2.
        int size = log.size() + 2;
        init(BUTTON_POSITIVE);
        platform.login(activity, this);
        // Lets the login form appear before its account field is looked up.
        idle();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(LdSdkManger.ACCOUNT_ID)).setText(account);
        click(BUTTON_POSITIVE);
        // Polls at most 100 times at 50 ms, about 5 s, because the check and token replies come
        // from HttpUtils threads and land only when the looper is idled.
        for (int i = 0; i < 100 && log.size() < size; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private void setMeta(String key, String value) {
        // Edits the meta-data Robolectric keeps for the package; later BasePlatform.getValue calls
        // in the same test see the change.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    private static GameInfo role() {
        // Zone 12 with a numeric VIP level and a non-numeric power, and no role id, name or level.
        GameInfo gameInfo = new GameInfo();
        gameInfo.setZoneId("12");
        gameInfo.setZoneName("Zone 12");
        gameInfo.setVipLevel("5");
        gameInfo.setRolePower("abc");
        return gameInfo;
    }

    @Test
    public void initRunsOnlyAfterAgreementAndFailsWithoutGameId() {
        // Order matters: refusing fails init, agreeing succeeds, the anti-addiction request then
        // answers "no support", and a blank LD_GAME_ID makes the SDK reject the next init.
        init(BUTTON_NEGATIVE);
        init(BUTTON_POSITIVE);
        // Relies on a handler having been registered by then; with none, RealInfoHand throws.
        RealInfoHand.changeAntiAddiction(activity, this);
        setMeta("LD_GAME_ID", "");
        init(BUTTON_POSITIVE);
        // The last message is the one LdSdkManger.init gives when gameId or appSecret is empty.
        assertEquals("[initFail authorization refused, init, fail no support, initFail gameId and appSecret needed]", log.toString());
    }

    @Test
    public void loginCarriesServiceUserIdAndToken() throws Exception {
        login("alice");
        // The second entry follows "init" and must be "login alice " plus a 36-character lowercase
        // UUID, the shape the token path returns.
        assertTrue(log.toString(), log.get(1).matches("login alice [0-9a-f-]{36}"));
    }

    @Test
    public void loginFailsOnEmptyAccountOrWrongKey() throws Exception {
        login("");
        // Only the key changes; the running server keeps serving, now rejecting signs made with
        // the app's secret.
        ServiceStandIn.start("not-the-game-key");
        login("alice");
        assertEquals("[init, loginFail account is empty, init, loginFail sign check failed]", log.toString());
    }

    @Test
    public void payIsUnpaidOrCancelledAndOneKeyRenamesServer() {
        pay("o1");
        // Pay in the dialog-based SDK still fails with the unpaid message, while Cancel below is
        // also reported through onFail.
        click(BUTTON_POSITIVE);
        pay("o2");
        click(BUTTON_NEGATIVE);
        PaidSdk sdk = new PaidSdk();
        // From here showChargeView succeeds at once, so no click follows the pay calls.
        PaidSdk.use(sdk);
        pay("o3");
        // Without the YG_APPID below, the zone name is passed through as server name.
        assertEquals("Zone 12", sdk.order.serverName);
        setMeta("YG_APPID", "10001:230907711899");
        pay("o4");
        // With this YG_APPID, the expected server name is built from zone id 12 instead of the
        // zone name.
        assertEquals("服务器12", sdk.order.serverName);
        assertEquals("[fail no billing service: order o1 unpaid, fail 取消支付, paid, paid]", log.toString());
    }

    @Test
    public void createInfoFallsBackWhenVipOrPowerIsNoNumber() {
        LdGameInfo fallback = platform.createInfo(role());
        // The numeric VIP text parses to 5, while power "abc" falls back to 9999.
        assertEquals(5, fallback.vipLevel);
        assertEquals(9999, fallback.powerNum);
    }

    @Test
    public void exitAndBackKeyActOnlyOnConfirm() {
        // The first round cancels both dialogs and logs nothing; the second confirms them, logging
        // exit's listener as "success" and the back key's callback as "exitGame".
        for (int button : new int[]{BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            platform.exit(activity, this, null);
            click(button);
            platform.onBackKey(activity, this);
            click(button);
        }
        assertEquals("[success, exitGame]", log.toString());
    }

    @Test
    public void floatShownAfterInitOffersSwitchAccountAndGoesOnDestroy() throws Exception {
        platform.onResume(activity);
        // Before init, onResume shows no float button.
        assertEquals(null, activity.findViewById(LdSdkManger.FLOAT_ID));
        // An empty account suffices here: only the init that login runs first is needed.
        login("");
        platform.onResume(activity);
        View shown = activity.findViewById(LdSdkManger.FLOAT_ID);
        assertTrue(shown.isShown());
        shown.performClick();
        // Clicking the float opens its menu; the positive answer is the account switch, which is
        // expected to end in the platform's toast.
        click(BUTTON_POSITIVE);
        assertEquals("即将退出当前账号...", ShadowToast.getTextOfLatestToast());
        // onPause only hides the button; onDestory then removes it from the view tree.
        platform.onPause(activity);
        assertEquals(View.GONE, shown.getVisibility());
        platform.onDestory(activity);
        assertEquals(null, activity.findViewById(LdSdkManger.FLOAT_ID));
    }

    @Test
    public void roleReportsLevelAndLogoutAnswerAtOnce() {
        // All four answer without a dialog or the network, so log is complete right after the
        // calls.
        platform.createRole(activity, role(), this);
        platform.setGameInfo(activity, role(), this);
        platform.levelUpdate(activity, role(), this);
        platform.logOut(activity, this, null);
        assertEquals("[success, success, level, logout]", log.toString());
        assertTrue(platform.suportLogoutUI() && platform.getPlatformId().equals("73"));
    }
}
