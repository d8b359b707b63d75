package com.q1.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;

import com.q1.sdk.core.UserInfoStore;
import com.q1.stub.AccountServer;
import com.q1.sdk.internal.http.AuthHelper;
import com.q1.sdk.ui.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTestBase {

    private Dialog openLogin() {
        Q1PlatformSDK.getInstance().Q1SDKLogin();
        Dialog dialog = shownDialog();
        // Asserting the name field proves the account form opened rather than the welcome dialog.
        assertNotNull(view(dialog, "ks_passport_edit"));
        return dialog;
    }

    private Dialog loginWith(String name, String password) {
        Dialog dialog = openLogin();
        type(dialog, "ks_passport_edit", name);
        type(dialog, "passport_pwd_edit", password);
        click(dialog, "ks_passport_login_button");
        return dialog;
    }

    @Test
    public void registeredAccountLogsIn() throws Exception {
        // "+", "&" and "@" reach the server as typed
        assertEquals(1, AuthHelper.accountRegister("tom+1&co@mail.example", "secret1", 0).optInt("code"));

        // The account is created straight through AuthHelper with code 1 asserted, so only the
        // login itself goes through the dialog.
        Dialog dialog = loginWith("tom+1&co@mail.example", "secret1");
        waitUntil(() -> !logins.isEmpty());

        assertTrue(logins.get(0).getUserId() > 0);
        assertEquals(UserInfoStore.getInstance().getLastLoginSession(), logins.get(0).getSession());
        assertEquals(String.valueOf(logins.get(0).getUserId()), UserInfoStore.getInstance().getUserId());
        assertEquals("tom+1&co@mail.example", UserInfoStore.getInstance().getUserName());
        assertEquals("secret1", UserInfoStore.getInstance().getPassword());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongPasswordToastsServerMessageAndReportsError() throws Exception {
        AuthHelper.accountRegister("player1", "secret1", 0);

        Dialog dialog = loginWith("player1", "wrong-one");
        waitUntil(() -> !loginErrors.isEmpty());

        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertEquals("-1 Wrong account or password", loginErrors.get(0));
        assertTrue(logins.isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void signWithAnotherKeyGetsCommonMessage() throws Exception {
        server.stop();
        server = AccountServer.start("another-key");

        click(openLogin(), "ks_passport_quick_login");
        waitUntil(() -> !loginErrors.isEmpty());

        assertEquals("2 The signature does not match", loginErrors.get(0));
        assertEquals("The signature does not match", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogChecksToastAndSendNothing() {
        // Each case breaks one rule checked in the dialog: empty name, empty password, the
        // three-letter name abc, and the five-character password 12345, with the toast's string
        // resource name last.
        String[][] cases = {
                {"", "secret1", "Q1_Tips_UserInfo"},
                {"player1", "", "Q1_Tips_PWInfo"},
                {"abc", "secret1", "Q1_Tips_UserInfo_Edit"},
                {"player1", "12345", "Q1_Tips_PWInfo_Eidt"},
        };
        Q1PlatformSDK.getInstance().SetDebug(false); // a short password passes in debug mode
        for (String[] c : cases) {
            loginWith(c[0], c[1]);
            assertEquals(string(c[2]), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Collections.emptyList(), server.calls());
    }

    @Test
    public void quickLoginLogsInAsGuest() throws Exception {
        click(openLogin(), "ks_passport_quick_login");
        waitUntil(() -> !logins.isEmpty());

        assertTrue(logins.get(0).getUserId() > 0);
        // A guest login stores an empty user name but still saves its session.
        assertEquals("", UserInfoStore.getInstance().getUserName());
        assertEquals(logins.get(0).getSession(), UserInfoStore.getInstance().getLastLoginSession());
    }

    @Test
    public void savedSessionWelcomesAndReportsLoginAfterThreeSeconds() {
        UserInfoStore.getInstance().saveLoginSession("saved-session", 42);
        Q1PlatformSDK.getInstance().Q1SDKLogin();
        Dialog welcome = shownDialog();
        assertEquals("Welcome back, 42", ((TextView) view(welcome, "q1_account_text")).getText().toString());

        // At 2900 ms no login has been reported; 200 ms more, 3100 ms in all, passes the three
        // seconds and the saved session is reported as the login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(logins.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("saved-session", logins.get(0).getSession());
        assertFalse(welcome.isShowing());
    }

    @Test
    public void switchAccountClearsSessionAndOpensLogin() {
        UserInfoStore.getInstance().saveLoginSession("saved-session", 42);
        Q1PlatformSDK.getInstance().Q1SDKLogin();
        Dialog welcome = shownDialog();

        click(welcome, "q1_switch_account_text");

        // Switching empties the saved session; idling 4 seconds, past the welcome's three, then
        // shows that no auto-login fires.
        assertEquals("", UserInfoStore.getInstance().getLastLoginSession());
        assertFalse(welcome.isShowing());
        assertNotNull(view(shownDialog(), "ks_passport_edit"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(logins.isEmpty());
    }

    @Test
    public void welcomeClosedForReplacedActivityLeavesNextLoginOpen() {
        UserInfoStore.getInstance().saveLoginSession("saved-session", 42);
        Q1PlatformSDK.getInstance().Q1SDKLogin();
        shownDialog();
        // the game's activity is replaced: the SDK closes the welcome, and the game asks again
        Q1PlatformSDK.getInstance().Q1SDKInit(Robolectric.buildActivity(Activity.class).setup().get());
        Q1PlatformSDK.getInstance().Q1SDKLogin();
        click(shownDialog(), "q1_switch_account_text");
        Dialog login = shownDialog();

        // Checks that the login form opened after switching is still showing once any welcome's
        // three seconds are over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(login.isShowing());
    }

    @Test
    public void closeButtonCancelsLogin() {
        Dialog dialog = openLogin();
        click(dialog, "ks_actionbar_right");

        assertEquals("5 Login cancelled", loginErrors.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutMakesNextLoginAskAgain() {
        UserInfoStore.getInstance().saveLoginSession("saved-session", 42);
        // Logout clears the saved session, so the next login opens the account form and no welcome
        // text is on screen.
        Q1PlatformSDK.getInstance().Q1SDKLogout();

        assertNotNull(openLogin());
        assertNull(view(ShadowDialog.getLatestDialog(), "q1_account_text"));
    }

    @Test
    public void loadingShowsDuringRequestAndBackCancelsItsAnswer() throws Exception {
        AuthHelper.accountRegister("player1", "secret1", 0);
        Dialog dialog = openLogin();
        type(dialog, "ks_passport_edit", "player1");
        type(dialog, "passport_pwd_edit", "secret1");

        synchronized (server) { // the stand-in answers only once the back press has been handled
            view(dialog, "ks_passport_login_button").performClick();
            shadowOf(Looper.getMainLooper()).runOneTask();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof LoadingDialog && loading.isShowing());
            loading.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The request is still sent after the cancel; the short sleep and idle give a late answer
        // time to arrive, and none is saved or reported.
        waitUntil(() -> server.calls().contains("MUserLogOnV2"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logins.isEmpty());
        assertEquals("", UserInfoStore.getInstance().getLastLoginSession());

        // A new click is not affected by the cancelled one and logs in, leaving the newest dialog
        // closed.
        click(dialog, "ks_passport_login_button");
        waitUntil(() -> !logins.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
