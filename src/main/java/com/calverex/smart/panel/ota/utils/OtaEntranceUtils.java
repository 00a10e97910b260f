package com.calverex.smart.panel.ota.utils;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

/**
 * Opens a device's firmware page through the "update_firmware" route.
 */
public class OtaEntranceUtils {

    private OtaEntranceUtils() {
    }

    public static void navigateToOtaDetails(Context context, String devId, boolean isNight) {
        UrlBuilder builder = new UrlBuilder(context, "update_firmware");
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putBoolean("isNight", isNight);
        builder.putExtras(bundle);
        UrlRouter.execute(builder);
    }
}
