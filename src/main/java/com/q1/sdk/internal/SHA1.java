/*
 * Small string helpers: a SHA-1 hex digest, and Base64 encoding and decoding through
 * android.util.Base64 with NO_WRAP, so no line breaks are added.
 */
package com.q1.sdk.internal;

import android.util.Base64;

import java.security.MessageDigest;

public final class SHA1 {

    /**
     * Hex SHA-1 of the UTF-8 bytes, 40 lowercase characters; empty on any failure.
     */
    public static String encode(String value) {
        StringBuilder sb = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(value.getBytes("utf-8"));
            for (byte b : digest) {
                // b & 0xff gives an int from 0 to 255, so a byte of -1 becomes 255 and prints as
                // ff.
                sb.append(String.format("%02x", b & 0xff));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }

    public static String base64encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String base64decode(String data) {
        return new String(Base64.decode(data, Base64.NO_WRAP));
    }
}
