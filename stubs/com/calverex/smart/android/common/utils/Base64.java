// Stand-in for the IoT cloud SDK's Base64 helper: decodes standard or URL-safe Base64, skipping
// line breaks and other characters outside the alphabet.
package com.calverex.smart.android.common.utils;

import java.nio.charset.StandardCharsets;

public class Base64 {

    public static byte[] decodeBase64(byte[] data) {
        String text = new String(data, StandardCharsets.ISO_8859_1).replace('-', '+').replace('_', '/');
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
