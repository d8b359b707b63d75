/*
 * Works by reflection on private static fields named as strings, so a renamed field fails at run
 * time with NoSuchFieldException rather than at compile time. Test setup calls resetSdk;
 * clearMetaData is the narrower reset used after a test edits meta-data.
 */
package com.q1.platform;

import java.lang.reflect.Field;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.q1.platform.view.ViewManager;
import com.q1.sdk.core.LoginCallbackManager;
import com.q1.sdk.core.Q1Config;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.core.UserInfoStore;

/** Clears the SDK's singletons and meta-data cache, so each test starts as a fresh game. */
final class SdkTestSupport {

    static void resetSdk() throws Exception {
        // a device has an ANDROID_ID; Robolectric's starts without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        set(Q1PlatformSDK.class, "m_Instance", null);
        set(Q1Sdk.class, "manager", null);
        set(Q1Sdk.class, "initialized", false);
        set(Q1Config.class, "metaData", null);
        set(UserInfoStore.class, "uidStore", null);
        set(LoginCallbackManager.class, "manager", null);
        set(ViewManager.class, "instance", null);
    }

    /**
     * Wraps the reflection's checked exceptions so that tests without a throws clause can call it.
     */
    static void clearMetaData() throws RuntimeException {
        try {
            set(Q1Config.class, "metaData", null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only static fields work here, since the object passed to set is null; setAccessible lets the
     * call reach private ones.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
