package com.q1.platform;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.q1.platform.callback.IQ1SdkLoginCallback;
import com.q1.platform.callback.Q1UserInfo;
import com.q1.platform.view.ViewManager;
import com.q1.platform.view.ViewRequest;
import com.q1.stub.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A game in debug mode with the SDK initialised, its login callback recorded, and the account
 * stand-in started with the game's debug key.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected AccountServer server;
    protected ActivityController<Activity> gameController;
    protected Activity game;
    /**
     * CopyOnWriteArrayList lets a listener append from another thread while the test thread polls
     * in waitUntil.
     */
    protected final List<Q1UserInfo> logins = new CopyOnWriteArrayList<Q1UserInfo>();
    protected final List<String> loginErrors = new CopyOnWriteArrayList<String>();

    @Before
    public void startGame() throws Exception {
        SdkTestSupport.resetSdk();
        server = AccountServer.start("game-debug-key");
        gameController = Robolectric.buildActivity(Activity.class).setup();
        game = gameController.get();
        Q1PlatformSDK.getInstance().SetDebug(true);
        Q1PlatformSDK.getInstance().Q1SDKInit(game);
        Q1PlatformSDK.getInstance().registerLoginCallback(new IQ1SdkLoginCallback() {
            @Override
            public void onLogin(Q1UserInfo userInfo) {
                logins.add(userInfo);
            }

            @Override
            public void onError(int code, String msg) {
                // Kept as code and message joined by a space, e.g. 5 Login cancelled.
                loginErrors.add(code + " " + msg);
            }
        });
    }

    @After
    public void stopServer() {
        ViewManager.getInstance().dismissAll(); // stops the resend countdowns
        server.stop();
    }

    /** Runs the main looper until the condition holds, while background requests go on. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds; each round runs the main looper before checking, so a result
        // posted to it is seen, then sleeps 10 ms so background requests can move on.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static String text(Dialog dialog, String idName) {
        return ((TextView) view(dialog, idName)).getText().toString();
    }

    protected static Dialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The latest dialog shown that holds a view of this id (a loading dialog may come after it). */
    protected static Dialog shownDialog(String idName) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searched from newest to oldest, so the newest dialog holding the id wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (view(dialogs.get(i), idName) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Dialog dialog, String idName) {
        // The cast is unchecked: findViewById gives null when the id is absent, and a view of
        // another type fails only where the caller uses it as T.
        return (T) dialog.findViewById(ViewRequest.getIdResource(idName));
    }

    protected static void type(Dialog dialog, String idName, String text) {
        ((TextView) view(dialog, idName)).setText(text);
    }

    protected static void click(Dialog dialog, String idName) {
        view(dialog, idName).performClick();
        // Running the looper right after the click lets any work the click posted run before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String string(String name) {
        return game.getString(ViewRequest.getStringResource(name));
    }
}
