/*
 * Checks Q1SDKInit against the app's manifest meta-data. Init succeeds with the test app's
 * settings and returns false with a toast when Q1_APPID or Q1_APPKEY is missing. Each test starts
 * from reset SDK singletons and a newly built activity.
 */
package com.q1.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    private Activity game;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initWithSettingsSucceeds() {
        assertTrue(Q1PlatformSDK.getInstance().Q1SDKInit(game));
    }

    @Test
    public void initWithoutAppIdOrAppKeyFailsWithToast() {
        Bundle settings = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
        // The id is kept so it can be put back, which makes the second half fail on the missing
        // key alone.
        int appId = settings.getInt("Q1_APPID");
        settings.remove("Q1_APPID");

        assertFalse(Q1PlatformSDK.getInstance().Q1SDKInit(game));
        assertEquals("The app id (Q1_APPID) is missing", ShadowToast.getTextOfLatestToast());

        settings.putInt("Q1_APPID", appId);
        settings.remove("Q1_APPKEY");
        // Q1Config keeps the meta-data it read in a static field, so that field is cleared for the
        // second init to see the edited settings.
        SdkTestSupport.clearMetaData();

        assertFalse(Q1PlatformSDK.getInstance().Q1SDKInit(game));
        assertEquals("The app key (Q1_APPKEY) is missing", ShadowToast.getTextOfLatestToast());
    }
}
