package com.calverex.smart.panelcaller.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.calverex.smart.sdk.bean.UiInfo;

/**
 * Reads a panel UI's id and version from its "uiId_version" name.
 */
public final class ConfigUtil {

    private ConfigUtil() {
    }

    public static Pair<String, String> getUiInfos(UiInfo uiInfo) {
        if (uiInfo == null || TextUtils.isEmpty(uiInfo.getUi())) {
            return new Pair<>(null, null);
        }
        String[] uis = uiInfo.getUi().split("_");
        return new Pair<>(uis[0], uis.length > 1 ? uis[1] : null);
    }
}
