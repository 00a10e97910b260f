package com.zenlanex.smart.gzlminiapp.widget.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.widget.bean.MiniWidgetConfig;

import java.io.File;

/**
 * Reads the config of an unpacked widget package.
 */
public class MiniWidgetConfigManager {
    private static final String TAG = "MiniWidgetConfigManager";
    private static final String WIDGET_CONFIG_JSON = "app.json";

    private MiniWidgetConfigManager() {
    }

    /**
     * The widget package's app.json, or null when it is missing or not valid JSON.
     */
    public static MiniWidgetConfig parseWidgetConfigJson(MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null) {
            return null;
        }
        String path = GZLSandboxMiniApp.getInstance().getMiniWidgetResourceDir(miniAppInfo) + File.separator + WIDGET_CONFIG_JSON;
        String json = GZLFileUtils.readFileToString(path);
        if (TextUtils.isEmpty(json)) {
            GZLLog.e(TAG, "widget config not found: " + path);
            return null;
        }
        try {
            return JSON.parseObject(json, MiniWidgetConfig.class);
        } catch (Exception e) {
            GZLLog.e(TAG, "widget config invalid: " + e);
            return null;
        }
    }
}
