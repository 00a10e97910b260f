// Stand-in for the IoT SDK's base utility ThingEncodeUtils (not served by any registry): Base64 encoding and URL decoding.
package com.calverex.smart.base.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ThingEncodeUtils {

    public static String base64Encode2String(byte[] input) {
        if (input == null || input.length == 0) {
            return "";
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /** The text with its %-escapes decoded as UTF-8; the text itself when it is no valid escape. */
    public static String urlDecode(String input) {
        if (input == null) {
            return null;
        }
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return input;
        }
    }
}
