/*
 * Plays ExampleActivity end to end under Robolectric as a command-line program: main stores the
 * account and optional real name as system properties, runs the single JUnit test and exits with 0
 * on success or 1 otherwise. The test starts the local login service, builds the activity, then
 * answers each dialog in turn (authorization, login form, payment, exit) through its positive
 * button. dialog and confirm idle the main looper so posted work has run and the newest dialog is
 * current before it is read.
 */
package com.dralato.release.example;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.dralato.release.platform.BasePlatform;
import com.ld.sdk.LdSdkManger;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import server.ServiceStandIn;

/** Plays the user of the example game under Robolectric: ExampleMain account [real name]. */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {
    public static void main(String[] args) {
        // args[0] is required; with no arguments this throws before any test runs.
        System.setProperty("example.account", args[0]);
        // A missing real name becomes the empty string, which the login form then receives.
        System.setProperty("example.realName", args.length > 1 ? args[1] : "");
        System.exit(JUnitCore.runClasses(ExampleMain.class).wasSuccessful() ? 0 : 1);
    }

    private static AlertDialog dialog() {
        // Idling runs every due main-looper task, including HttpUtils answers, so the dialog
        // returned is the latest one shown.
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void confirm() {
        dialog().getButton(BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        // The service is keyed with the app's own LeiDian_Key meta-data; with another key its sign
        // check rejects the login.
        ServiceStandIn.start(BasePlatform.getValue(RuntimeEnvironment.getApplication(), "LeiDian_Key"));
        // setup() takes the activity through create, start and resume before any dialog is
        // answered.
        var game = Robolectric.buildActivity(ExampleActivity.class).setup();
        confirm(); // authorization
        AlertDialog login = dialog();
        ((EditText) login.findViewById(LdSdkManger.ACCOUNT_ID)).setText(System.getProperty("example.account"));
        ((EditText) login.findViewById(LdSdkManger.REAL_NAME_ID)).setText(System.getProperty("example.realName"));
        login.getButton(BUTTON_POSITIVE).performClick();
        // The login answer comes from a network thread, so this polls at most 40 times at 50 ms,
        // about 2 s, until a newer dialog replaces the form; each dialog() call idles the looper.
        for (int i = 0; i < 40 && dialog() == login; i++) Thread.sleep(50);
        confirm(); // pay
        game.get().onBackPressed();
        confirm(); // exit
        // pause, stop and destroy reach the platform through ExampleActivity's overrides.
        game.pause().stop().destroy();
    }
}
