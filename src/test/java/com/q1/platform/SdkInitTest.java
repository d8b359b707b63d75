package com.q1.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
    public void initWithoutAppKeyFailsWithToast() {
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.remove("Q1_APPKEY");

        assertFalse(Q1PlatformSDK.getInstance().Q1SDKInit(game));
        assertEquals("The app key (Q1_APPKEY) is missing", ShadowToast.getTextOfLatestToast());
    }
}
