/*
 * Reads SDK settings from the application's manifest meta-data. The data is loaded once into a
 * static Bundle and kept for the life of the process. The first read needs Q1Sdk to already hold
 * an application context. Missing keys give null, 0 or false according to the getter.
 */
package com.q1.sdk.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Q1Config {
    /**
     * Volatile for the double-checked lock in loadMetaData.
     */
    private static volatile Bundle metaData = null;

    public static String getDebugValue() {
        return loadMetaData().getString("Q1_DEBUG");
    }

    /**
     * In debug mode the key comes from Q1_DEBUG instead of Q1_APPKEY.
     */
    public static String getAppKey() {
        String appKey;
        if (Q1Sdk.getInstance().isDebugMode()) {
            appKey = getDebugValue();
        } else {
            appKey = loadMetaData().getString("Q1_APPKEY");
        }

        return appKey;
    }

    public static String getAppId() {
        String key = "Q1_APPID";
        // Read as an int and turned into text. Returns null when the key is absent, which makes
        // initialize refuse to start.
        return loadMetaData().containsKey(key) ? String.valueOf(loadMetaData().getInt(key)) : null;
    }

    public static int getRecommendUserId() {
        return loadMetaData().getInt("Q1_RecommendUserId");
    }

    public static int getPid() {
        return loadMetaData().getInt("Q1_Pid");
    }

    public static int getPuid() {
        return loadMetaData().getInt("Q1_Puid");
    }

    public static String getRadid() {
        String key = "Q1_Radid";
        // Numeric manifest values are stored as integers, so getString gives null and the int is
        // read instead. For example android:value="1001" gives "1001", and a missing key gives
        // "0".
        String radid = loadMetaData().getString(key);
        if (radid == null) {
            int ra = loadMetaData().getInt(key);
            radid = String.valueOf(ra);
        }

        return radid;
    }

    public static String getRsid() {
        String key = "Q1_Rsid";
        String rsid = loadMetaData().getString(key);
        if (rsid == null) {
            int ra = loadMetaData().getInt(key);
            rsid = String.valueOf(ra);
        }

        return rsid;
    }

    public static boolean isHideMobile() {
        return loadMetaData().getBoolean("Q1_HideMobile");
    }

    // Lazily reads the application's manifest meta-data, falling back to an empty bundle
    private static Bundle loadMetaData() {
        if (metaData == null) {
            // Double-checked so concurrent first callers read the package manager only once.
            synchronized (Q1Config.class) {
                if (metaData == null) {
                    Context context = Q1Sdk.getInstance().getContext();

                    PackageManager packMan;
                    try {
                        packMan = context.getPackageManager();
                        String packageName = context.getPackageName();
                        metaData = packMan.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        metaData = new Bundle();
                    }
                }

                // getApplicationInfo yields null metaData when the app declares none; an empty
                // Bundle lets every getter fall back to its default and is cached like real data.
                if (metaData == null) {
                    metaData = new Bundle();
                }
            }
        }

        return metaData;
    }
}
