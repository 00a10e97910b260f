// Stand-in for the IoT SDK's base utility ThingEncodeUtils (not served by any registry): Base64 encoding.
package com.calverex.smart.base.utils;

import android.util.Base64;

public class ThingEncodeUtils {

    public static String base64Encode2String(byte[] input) {
        if (input == null || input.length == 0) {
            return "";
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
