/*
 * Thin wrapper over android.util.Base64. encode always adds NO_WRAP to the caller's flags, so the
 * output has no line breaks, while decode passes the flags through unchanged.
 */
package com.lanvilio.umspay.other;

import android.util.Base64;

/**
 * Base64编解码 (android.util.Base64; 编码结果不换行)
 */
public class Base64Codec {

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags | Base64.NO_WRAP);
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }

    public static byte[] decode(byte[] data, int flags) {
        return Base64.decode(data, flags);
    }
}
