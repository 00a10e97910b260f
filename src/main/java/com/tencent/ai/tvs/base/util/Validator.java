/*
 * Static input checks for device data, plus a null guard that throws NullPointerException with the
 * given message.
 */
package com.tencent.ai.tvs.base.util;

import android.text.TextUtils;

import com.tencent.ai.tvs.core.common.TVSDevice;

import java.util.regex.Pattern;

public final class Validator {
    private Validator() {
    }

    /**
     * Two parts of 16 to 36 letters, digits, underscores, slashes or hyphens, joined by a colon.
     * The colon is outside both character classes, so a valid id contains exactly one.
     */
    private static final Pattern productIdPattern = Pattern.compile("^[\\w/-]{16,36}:[\\w/-]{16,36}$");

    public static boolean isDevice(TVSDevice device) {
        return device != null && isProductId(device.productID) && isDsn(device.dsn);
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isProductId(String productId) {
        return !TextUtils.isEmpty(productId) && productIdPattern.matcher(productId).matches();
    }

    /**
     * Accepts any non-empty string of at most 128 characters.
     */
    public static boolean isDsn(String dsn) {
        return !TextUtils.isEmpty(dsn) && dsn.length() <= 128;
    }

    public static <T> void mustNotBeNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
    }
}
