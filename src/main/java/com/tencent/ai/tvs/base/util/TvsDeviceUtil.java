/*
 * Splits a device productId of the form appKey:appAccessToken into its two parts, returning an
 * empty string for invalid input.
 */
package com.tencent.ai.tvs.base.util;

import androidx.annotation.NonNull;

public final class TvsDeviceUtil {
    private TvsDeviceUtil() {
    }

    /**
     * @param productId
     *            设备的 productId
     * @return productId 中的 appKey
     */
    @NonNull
    public static String getAppKey(String productId) {
        if (!Validator.isProductId(productId)) {
            return "";
        }
        // Validation allows exactly one colon, so the split is unambiguous. For 16 characters, a
        // colon and 16 more, this returns the first 16, and getAppAccessToken returns the last 16.
        int endIndex = productId.indexOf(':');
        if (endIndex != -1) {
            return productId.substring(0, endIndex);
        } else {
            return "";
        }
    }

    /**
     * @param productId
     *            设备的 productId
     * @return productId 中的 appAccessToken
     */
    @NonNull
    public static String getAppAccessToken(String productId) {
        if (!Validator.isProductId(productId)) {
            return "";
        }
        int startIndex = productId.indexOf(':');
        if (startIndex != -1) {
            return productId.substring(startIndex + 1);
        } else {
            return "";
        }
    }
}
