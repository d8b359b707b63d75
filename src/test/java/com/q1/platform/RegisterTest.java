/*
 * Drives the SDK's registration screens through Robolectric. Each test starts from the login
 * dialog that Q1SDKLogin shows and follows one of its links to the phone, account or
 * forgotten-password screens. Tests type into views and click them by id name. They then check
 * toasts, which views are visible, which dialogs are still showing, the login callbacks collected
 * in logins and the methods the test server recorded. A code that a phone would get by SMS is read
 * back from the server with codeSentTo. Some tests seed the server first through AuthHelper, or
 * set Q1_HideMobile so the quick-register link opens the account form.
 */
package com.q1.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import java.util.Collections;

import com.q1.platform.view.ViewManager;
import com.q1.sdk.core.Q1Config;
import com.q1.sdk.core.UserInfoStore;
import com.q1.sdk.internal.http.AuthHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends GameTestBase {

    /**
     * Eleven digits; the tests that want the length check type shorter numbers such as 1380013 or
     * 138.
     */
    private static final String PHONE = "13800138000";

    /**
     * The login dialog behind the one open returned. Only open sets it, so it stays null in a test
     * that never calls open.
     */
    private Dialog login;

    /**
     * Order matters here. The login dialog must be kept in login before the link is clicked,
     * because the dialog shown afterwards is the one the link opened, and login may then be
     * hidden.
     */
    private Dialog open(String link) {
        Q1PlatformSDK.getInstance().Q1SDKLogin();
        login = shownDialog();
        click(login, link);
        return shownDialog();
    }

    /**
     * Counts the entries equal to method in the server's call list. A request sent twice reads 2,
     * and one never sent reads 0.
     */
    private int calls(String method) {
        return Collections.frequency(server.calls(), method);
    }

    /**
     * INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(Dialog dialog, String idName) {
        return view(dialog, idName).getVisibility() == View.VISIBLE;
    }

    /**
     * Fills PHONE, asks for a code and waits until the resend label shows a countdown such as
     * "Resend in 59 s". A plain "Resend" does not match, so the wait ends only once the countdown
     * has started.
     */
    private void getPhoneCode(Dialog phone) throws Exception {
        type(phone, "phone_register_edit", PHONE);
        click(phone, "q1_register_phone_get_captcha_button");
        waitUntil(() -> text(phone, "q1_text_register_phone_resend").matches("Resend in \\d+ s"));
    }

    @Test
    public void phoneFieldIsChecked() {
        Dialog phone = open("ks_passport_quick_register");
        click(phone, "q1_register_phone_get_captcha_button");
        // With the number field empty, the first toast asks for a phone number; the 7-digit number
        // then gets the length toast.
        assertEquals(string("Q1_Tips_PhoneRegister"), ShadowToast.getTextOfLatestToast());
        type(phone, "phone_register_edit", "1380013");
        click(phone, "q1_register_phone_get_captcha_button");
        assertEquals(string("Q1_Tips_PhoneRegister_len"), ShadowToast.getTextOfLatestToast());
        // Both checks happen on the device, so no verification-code request reaches the server.
        assertEquals(0, calls("MRegisterVerifyCodeV2"));
    }

    @Test
    public void phoneRegistrationWithCodeBindsGuestAndLogsIn() throws Exception {
        // Logging in with an empty name and password first gives this device a guest user. Its id
        // is kept so the test can check that the phone account registered with the bind box
        // checked logs in as that same user.
        int guest = AuthHelper.login("", "").optInt("user");
        Dialog phone = open("ks_passport_quick_register");

        getPhoneCode(phone);
        // After the code request the form moves from step one to step two, where the code field
        // and the bind checkbox are shown.
        assertFalse(shown(phone, "q1_relative_phone_register1"));
        assertTrue(shown(phone, "q1_relative_phone_register2"));
        assertTrue(shown(phone, "q1_phone_register_bind"));
        ((CheckBox) view(phone, "q1_phone_register_bind")).setChecked(true);
        // The code the server sent is typed back, as a player would copy it from the SMS.
        type(phone, "q1_input_phone_register_edit", server.codeSentTo(PHONE));
        click(phone, "q1_register_phone_button");
        waitUntil(() -> !logins.isEmpty());

        assertEquals(guest, logins.get(0).getUserId());
        assertEquals(PHONE, UserInfoStore.getInstance().getUserName());
        // A successful registration closes both the phone dialog and the login dialog under it.
        assertFalse(phone.isShowing() || login.isShowing());
    }

    @Test
    public void codeIsAskedAgainOnlyAfterCountdown() throws Exception {
        Dialog phone = open("ks_passport_quick_register");
        getPhoneCode(phone);
        // Neither clicking resend during the countdown nor going back to step one and asking again
        // sends a second request; the second ask only shows a toast.
        click(phone, "q1_text_register_phone_resend");
        click(phone, "ks_actionbar_left_img");
        click(phone, "q1_register_phone_get_captcha_button");
        assertEquals(string("Q1_Tips_PhoneRegisteringResend"), ShadowToast.getTextOfLatestToast());
        assertEquals(1, calls("MRegisterVerifyCodeV2"));

        // Shortening resendSeconds lets the countdown end within the test's wait. After that the
        // label reads plain Resend, and a click on it sends the second request.
        ViewManager.getInstance().resendSeconds = 1;
        waitUntil(() -> text(phone, "q1_text_register_phone_resend").equals("Resend"));
        click(phone, "q1_text_register_phone_resend");
        waitUntil(() -> calls("MRegisterVerifyCodeV2") == 2);
    }

    @Test
    public void phoneBackGoesToStepOneThenToLogin() throws Exception {
        Dialog phone = open("ks_passport_quick_register");
        // The phone screen replaces the login dialog rather than opening over it.
        assertFalse(login.isShowing());
        getPhoneCode(phone);

        // The first back press only returns from step two to step one. The second closes the phone
        // dialog and shows the login dialog again.
        click(phone, "ks_actionbar_left_img");
        assertTrue(shown(phone, "q1_relative_phone_register1"));
        assertFalse(shown(phone, "q1_relative_phone_register2"));
        click(phone, "ks_actionbar_left_img");
        assertFalse(phone.isShowing());
        assertTrue(login.isShowing());
    }

    @Test
    public void accountRegistrationChecksBindAndLogsInClosingDialogs() throws Exception {
        // As in the phone test, a guest login beforehand lets the account form offer binding.
        AuthHelper.login("", "");
        Dialog phone = open("ks_passport_quick_register");
        click(phone, "q1_email_register__text");
        // The account form opens as a new dialog, found as the one holding the bind checkbox.
        Dialog account = shownDialog("q1_phone_register_bind");
        // The Q1_CheckFinish_Bind toast marks the end of the bind check, after which the checkbox
        // must be visible.
        waitUntil(() -> string("Q1_CheckFinish_Bind").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(account, "q1_phone_register_bind"));

        type(account, "ks_passport_edit", "player2");
        type(account, "passport_pwd_edit", "secret2");
        click(account, "ks_passport_login_button");
        waitUntil(() -> !logins.isEmpty());

        assertEquals("player2", UserInfoStore.getInstance().getUserName());
        assertFalse(account.isShowing() || phone.isShowing() || login.isShowing());
    }

    @Test
    public void accountFieldsAreChecked() {
        // Must run before open, so that the flag is already set when the quick-register link leads
        // straight to the account form.
        hideMobile();
        Dialog account = open("ks_passport_quick_register");
        // Each row holds a name, a password and the string key of the toast expected for them. The
        // rows cover an empty name, an empty password, a three-letter name and a five-character
        // password.
        String[][] cases = {
                {"", "secret2", "Q1_Tips_Account_User"},
                {"player2", "", "Q1_Tips_Account_Pw"},
                {"abc", "secret2", "Q1_Tips_Account_Edit"},
                {"player2", "12345", "Q1_Tips_PWInfo_Eidt"},
        };
        for (String[] c : cases) {
            type(account, "ks_passport_edit", c[0]);
            type(account, "passport_pwd_edit", c[1]);
            click(account, "ks_passport_login_button");
            assertEquals(string(c[2]), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Collections.emptyList(), server.calls()); // no checkUser with the mobile flow hidden
    }

    @Test
    public void takenNameToastsServerMessage() throws Exception {
        // The name is registered directly first, so the form's request for player2 is refused.
        AuthHelper.accountRegister("player2", "other1", 0);
        hideMobile();
        Dialog account = open("ks_passport_quick_register");
        type(account, "ks_passport_edit", "player2");
        type(account, "passport_pwd_edit", "secret2");
        click(account, "ks_passport_login_button");

        // The refusal leaves the dialog open with no login, and the message shows as a toast.
        waitUntil(() -> "This account name is taken".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logins.isEmpty());
        assertTrue(account.isShowing());
    }

    /**
     * Creates an account named by PHONE on the server by asking for a code and then sending it
     * back. This gives the forgotten-password flow a registered phone to reset.
     */
    private void registerPhone() {
        AuthHelper.phoneRegister(PHONE);
        AuthHelper.phoneCheck(PHONE, server.codeSentTo(PHONE), 0);
    }

    /**
     * Leaves the forgotten-password dialog on its second step, with step one hidden and a code
     * sent to PHONE.
     */
    private Dialog forgetCode() throws Exception {
        registerPhone();
        Dialog forget = open("ks_passport_forget_pwd");
        type(forget, "passport_fogetpwd_edit", PHONE);
        click(forget, "q1_passport_forget_pwd_button");
        waitUntil(() -> text(forget, "q1_text_register_phone_resend").matches("Resend in \\d+ s"));
        assertFalse(shown(forget, "q1_forget_pwd_view1"));
        return forget;
    }

    @Test
    public void forgottenPasswordIsResetToCodeAndLogsIn() throws Exception {
        Dialog forget = forgetCode();
        String code = server.codeSentTo(PHONE);
        type(forget, "q1_input_phone_register_edit", code);
        click(forget, "q1_register_phone_button");
        waitUntil(() -> !logins.isEmpty());

        // The reset makes the verification code itself the account's password, and that is what
        // UserInfoStore holds once the login completes.
        assertEquals(code, UserInfoStore.getInstance().getPassword());
        assertFalse(forget.isShowing() || login.isShowing());
    }

    @Test
    public void forgottenPasswordWithWrongCodeToastsServerMessage() throws Exception {
        Dialog forget = forgetCode();
        // A wrong code makes the reset fail, so its message is toasted and no login follows.
        type(forget, "q1_input_phone_register_edit", "000000");
        click(forget, "q1_register_phone_button");

        waitUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logins.isEmpty());
    }

    @Test
    public void forgottenPasswordChecksPhoneAndGoesBackToLogin() {
        Dialog forget = open("ks_passport_forget_pwd");
        // As on the phone screen, an empty number and a three-digit one are rejected on the
        // device. The back button then returns to the login dialog without any request having been
        // sent.
        click(forget, "q1_passport_forget_pwd_button");
        assertEquals(string("Q1_Tips_PhoneRegister"), ShadowToast.getTextOfLatestToast());
        type(forget, "passport_fogetpwd_edit", "138");
        click(forget, "q1_passport_forget_pwd_button");
        assertEquals(string("Q1_Tips_PhoneRegister_len"), ShadowToast.getTextOfLatestToast());

        click(forget, "ks_actionbar_left_img");
        assertFalse(forget.isShowing());
        assertTrue(login.isShowing());
        assertEquals(Collections.emptyList(), server.calls());
    }

    /**
     * Writes Q1_HideMobile into the app's meta-data as Robolectric's package manager holds it. It
     * then drops Q1Config's cached meta-data so the new value is read, and the assertion confirms
     * the change took effect.
     */
    private void hideMobile() {
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putBoolean("Q1_HideMobile", true);
        SdkTestSupport.clearMetaData();
        assertTrue(Q1Config.isHideMobile());
    }
}
