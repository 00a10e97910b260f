package com.calverex.smart.ipc.camera.multi.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The grid sizes (cameras per page) a screen offers. */
public final class CameraMultiChannelUtil {

    private static final String DEFAULT_CHANNELS = "1,4,9";

    private CameraMultiChannelUtil() {
    }

    /**
     * The device's own list ("1,4,9,16", its multi-view data point) when it reports one, else the
     * default 1, 4 and 9.
     */
    public static List<String> getSupportMulti(String multiValue, boolean isMultiSupport) {
        String value = isMultiSupport && !TextUtils.isEmpty(multiValue) ? multiValue : DEFAULT_CHANNELS;
        List<String> channels = new ArrayList<>();
        for (String channel : value.split(",")) {
            if (!TextUtils.isEmpty(channel.trim())) {
                channels.add(channel.trim());
            }
        }
        return channels;
    }
}
