/*
 * Tests the entry, login and register dialogs that Q1ViewManagerEx opens directly; each test opens
 * one through show and then clicks through it. Results are checked through the login callbacks and
 * errors gathered in logins and loginErrors, toasts, the server's recorded calls and which dialogs
 * are showing. Dialogs left open are closed after every test so they do not carry into the next
 * one.
 */
package com.q1.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.q1.sdk.core.UserInfoStore;
import com.q1.sdk.internal.http.AuthHelper;
import com.q1.sdk.ui.Q1PasswordInput;
import com.q1.sdk.ui.Q1ViewManagerEx;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SdkUiDialogsTest extends GameTestBase {

    @After
    public void closeDialogs() {
        Q1ViewManagerEx.close();
    }

    /**
     * Runs the opener, then takes the shown dialog holding the view named idName and fails at once
     * if it is not showing.
     */
    private static Dialog show(Runnable opener, String idName) {
        opener.run();
        Dialog dialog = shownDialog(idName);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void entryQuickStartLogsInAsGuestAndCloses() throws Exception {
        Dialog entry = show(Q1ViewManagerEx::showEntry, "q1entry_version");
        assertEquals("1.3", text(entry, "q1entry_version"));

        // Quick start logs in as a guest, whose user id comes back positive, and closes the entry
        // dialog.
        click(entry, "q1entry_quickstart");
        waitUntil(() -> !logins.isEmpty());

        assertTrue(logins.get(0).getUserId() > 0);
        assertFalse(entry.isShowing());
    }

    @Test
    public void entryOpensLoginAndRegisterAndBackReturns() {
        Dialog entry = show(Q1ViewManagerEx::showEntry, "q1entry_login");
        click(entry, "q1entry_login");
        Dialog login = shownDialog("q1login_login");
        assertTrue(login.isShowing() && !entry.isShowing());

        // Each step hides the dialog it came from. Back from register dismisses it, while goBack
        // from login shows the entry dialog again.
        click(login, "q1login_register");
        Dialog register = shownDialog("q1register_confirm");
        assertTrue(register.isShowing() && !login.isShowing());

        click(register, "q1toolbar_back");
        assertTrue(login.isShowing() && !register.isShowing());
        assertFalse(register.getWindow().getDecorView().isAttachedToWindow()); // dismissed, not hidden
        Q1ViewManagerEx.goBack();
        assertTrue(entry.isShowing() && !login.isShowing());
    }

    @Test
    public void loginDialogUsesSavedAccountAndLogsIn() throws Exception {
        AuthHelper.accountRegister("player3", "secret3", 0);
        // Saved credentials fill the login form in advance, so the test only has to click the
        // login button.
        UserInfoStore.getInstance().saveCredentials("player3", "secret3");
        Dialog login = show(Q1ViewManagerEx::showLogin, "q1login_login");
        Q1PasswordInput pwd = view(login, "q1login_pwd");
        EditText field = view(login, "q1view_pwd_input");

        assertEquals("player3", text(login, "q1login_account"));
        assertEquals("secret3", pwd.getText().toString());
        ((CheckBox) view(login, "q1view_pwd_toggle")).setChecked(true);
        assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((CheckBox) view(login, "q1view_pwd_toggle")).setChecked(false);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(login, "q1login_login");
        waitUntil(() -> !logins.isEmpty());
        assertFalse(login.isShowing());
    }

    @Test
    public void loginDialogWrongPasswordToastsAndReportsError() throws Exception {
        AuthHelper.accountRegister("player3", "secret3", 0);
        Dialog login = show(Q1ViewManagerEx::showLogin, "q1login_login");
        type(login, "q1login_account", "player3");
        ((Q1PasswordInput) view(login, "q1login_pwd")).setText("wrong-3");

        click(login, "q1login_login");
        waitUntil(() -> !loginErrors.isEmpty());

        // The error callback gets -1 and the message joined by a space, while the toast shows the
        // message alone; the login dialog stays open.
        assertEquals("-1 Wrong account or password", loginErrors.get(0));
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());
    }

    @Test
    public void registerDialogRegistersThenLogsIn() throws Exception {
        Dialog register = show(Q1ViewManagerEx::showRegister, "q1register_confirm");
        // Only the captcha field is filled, so the first confirm is refused with a
        // missing-parameter toast. The request still reaches the server, which records one
        // MUserRegisterV2 call and no login.
        type(register, "q1register_captcha", "pw9999");
        click(register, "q1register_confirm");
        waitUntil(() -> "A parameter is missing".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(java.util.List.of("MUserRegisterV2"), server.calls());
        assertTrue(logins.isEmpty());

        type(register, "q1register_account", "player4");
        type(register, "q1register_captcha", "secret4");

        click(register, "q1register_confirm");
        waitUntil(() -> !logins.isEmpty());

        // After the second, complete confirm, a login call follows the register call, so
        // registering logs the player in.
        assertEquals(java.util.List.of("MUserRegisterV2", "MUserRegisterV2", "MUserLogOnV2"), server.calls());
        assertEquals("player4", UserInfoStore.getInstance().getUserName());
        assertFalse(register.isShowing());
    }
}
