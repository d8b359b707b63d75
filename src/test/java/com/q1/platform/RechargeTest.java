/*
 * Drives the recharge activity: Q1SDKRecharge asks the game's activity to start one for a result,
 * and the test builds Q1RechargeView from that intent by hand, reaching its WebView through web().
 * Pay results come back through the listener registered before each test. The cases cover the pay
 * page URL and loading dialog, prompts, every way a payment ends, wallet pages, other links,
 * openUrl's web dialog, and the clipboard.
 */
package com.q1.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.q1.androidtools.AndroidUtils;
import com.q1.platform.view.JsObject;
import com.q1.platform.view.Q1RechargeView;
import com.q1.platform.view.ViewRequest;
import com.q1.sdk.ui.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowWebView;

public class RechargeTest extends GameTestBase {

    /**
     * Each entry is status and message, e.g. 4 Cancel.
     */
    private final List<String> payments = new CopyOnWriteArrayList<String>();

    @Before
    public void listenForPayments() {
        Q1PlatformSDK.getInstance().registerPayCallback(
                result -> payments.add(result.getCode() + " " + result.getMessage()));
    }

    private Q1RechargeView recharge() {
        // The arguments become serverid 3, UserID 2001, money 600, OrderItem gems, OrderNO order-7
        // and OrderSign signed in the page URL.
        Q1PlatformSDK.getInstance().Q1SDKRecharge(3, 2001, 600, "gems", "order-7", "signed");
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        shadowOf(game).getNextStartedActivity(); // taken: later checks see only what the page starts
        // The activity is built from the captured intent, since Robolectric records a started
        // activity but does not launch it.
        return Robolectric.buildActivity(Q1RechargeView.class, started.intent).setup().get();
    }

    private static ShadowWebView web(Q1RechargeView view) {
        return shadowOf((WebView) view.findViewById(ViewRequest.getIdResource("webView1")));
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Adding the package to the shadow package manager makes it look installed to the SDK.
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    @Test
    public void rechargeLoadsPayPageAndHidesLoadingOnLoad() {
        install("com.eg.android.AlipayGphone");
        Q1RechargeView view = recharge();

        // GameID 1001 is not an argument of Q1SDKRecharge, and with the installed package the URL
        // ends in the flag set to 1.
        assertEquals("http://m.pay.4g.gamesdk.example:800?UserID=2001&money=600&GameID=1001&serverid=3"
                + "&OrderItem=gems&OrderNO=order-7&OrderSign=signed&alipay=1", web(view).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // onPageFinished is called directly, as Robolectric loads no page, and it closes the
        // loading dialog.
        web(view).getWebViewClient().onPageFinished(null, web(view).getLastLoadedUrl());
        assertFalse(loading.isShowing());

        // out of debug mode the page, which can call the "android" bridge, comes over https
        Q1PlatformSDK.getInstance().SetDebug(false);
        assertTrue(web(recharge()).getLastLoadedUrl().startsWith("https://m.pay.gamesdk.example?UserID=2001&"));
    }

    @Test
    public void pagePromptCancelledByTouchOutsideStillAnswersThePage() {
        Q1RechargeView view = recharge();
        JsPromptResult result = ShadowJsPromptResult.newInstance();
        web(view).getWebChromeClient().onJsPrompt(
                (WebView) view.findViewById(ViewRequest.getIdResource("webView1")), "", "Code?", "", result);

        ShadowAlertDialog.getLatestAlertDialog().cancel(); // what a touch outside the prompt does
        shadowOf(Looper.getMainLooper()).idle();
        // wasCancelled shows the page's prompt was answered, as a cancel, when the dialog went
        // away.
        assertTrue(shadowOf(result).wasCancelled());
    }

    @Test
    public void everyOutcomeReachesPayCallbackAndClosesActivity() {
        // Four recharges end four ways: the page's close call, a result of success, a result of
        // fail, and the back key; each adds one pay entry in that order.
        Q1RechargeView view = recharge();
        ((JsObject) web(view).getJavascriptInterface("android")).close();
        assertTrue(view.isFinishing());

        view = recharge();
        // The result comes back with request code 0 and a pay_result extra, which decides between
        // status 3 and 4.
        shadowOf(view).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertTrue(view.isFinishing());

        view = recharge();
        shadowOf(view).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));

        view = recharge();
        view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(view.isFinishing());

        assertEquals(List.of("4 Cancel", "3 Payment succeeded", "4 Payment failed", "4 Cancel"), payments);
    }

    @Test
    public void alipayPageGoesThroughStandInAndEndsUnpaid() throws Exception {
        Q1RechargeView view = recharge();
        web(view).getWebViewClient().shouldOverrideUrlLoading(null,
                "https://mclient.alipay.com/h5pay.htm?order=order-7");

        // The answer arrives later, so the test polls until a pay result is recorded; the wallet
        // page ends as 4 Cancel and the activity finishes.
        waitUntil(() -> !payments.isEmpty());
        assertEquals("4 Cancel", payments.get(0));
        assertTrue(view.isFinishing());
    }

    @Test
    public void otherLinksLoadWithRefererOrOpenTheirApp() {
        Q1RechargeView view = recharge();
        WebView webView = (WebView) view.findViewById(ViewRequest.getIdResource("webView1"));

        // An ordinary https link is loaded in the same WebView with a referer header added.
        web(view).getWebViewClient().shouldOverrideUrlLoading(webView, "https://pay.example/next");
        assertEquals("https://pay.example/next", web(view).getLastLoadedUrl());
        assertEquals("http://mp-weixin.gamesdk.example", web(view).getLastAdditionalHttpHeaders().get("referer"));

        web(view).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://pay?order=1");
        // With no app for that custom scheme nothing is started; once an activity with a VIEW
        // filter for the scheme exists, the same link opens it with the link as its data.
        assertNull(shadowOf(view).getNextStartedActivity());
        ComponentName wallet = new ComponentName("com.tencent.mm", "com.tencent.mm.PayActivity");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(wallet);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("weixin");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(wallet, filter);
        web(view).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://pay?order=1");
        assertEquals(Uri.parse("weixin://pay?order=1"), shadowOf(view).getNextStartedActivity().getData());
        // Neither link counts as a pay result.
        assertTrue(payments.isEmpty());
    }

    @Test
    public void openUrlShowsWebDialogThatThePageCloses() {
        Q1PlatformSDK.getInstance().openUrl("");
        assertNull(ShadowDialog.getLatestDialog());

        Q1PlatformSDK.getInstance().openUrl("https://news.example/today");
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = find(dialog.getWindow().getDecorView());
        assertTrue(dialog.isShowing());
        assertEquals("https://news.example/today", shadowOf(webView).getLastLoadedUrl());

        ((JsObject) shadowOf(webView).getJavascriptInterface("android")).close();
        // The page's android bridge close call is what dismisses the web dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth first, returning the first WebView found; the loop test checks instanceof ViewGroup so
     * leaves skip it, and null means the tree has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void clipboardTextComesBack() {
        AndroidUtils utils = new AndroidUtils();
        // A round trip through the system clipboard with the game activity as context.
        utils.copyTextToClipboard(game, "invite-code-42");
        assertEquals("invite-code-42", utils.getTextFromClipboard());
    }
}
