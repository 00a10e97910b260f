/*
 * Keeps one launch session ID per process and saves it to preferences. getAppStartId creates a new
 * ID through ThingUUID on first use or after resetAppStartId, so each reset starts a new session
 * ID, while an empty but non-null ID is reloaded from preferences instead.
 */
package com.calverex.smart.statsdk.utils;

import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

public class StartSessionTool {
    private StartSessionTool() {
    }

    public static StartSessionTool getInstance() {
        return INSTANCE_HOLDER.INSTANCE;
    }

    private final static String APP_START_ID = "app_start_id";
    /**
     * Null means no ID has been created since start or the last reset.
     */
    private String APP_LAUNCH_ID = null;

    //启动过程中没有获取过APPID，先创建
    public void createAppStartId() {
        APP_LAUNCH_ID = ThingUUID.createUUID();
        //保存启动id
        PreferencesUtil.set(APP_START_ID, APP_LAUNCH_ID);

    }

    //app启动状态下获取APPID，如果非启动过程中，APPID为空，创建启动ID
    public String getAppStartId() {

        if (APP_LAUNCH_ID == null) {
            createAppStartId();
        } else if (TextUtils.isEmpty(APP_LAUNCH_ID)) {
            // Only reached when the field holds an empty string; it is replaced by the saved
            // value.
            APP_LAUNCH_ID = PreferencesUtil.getString(APP_START_ID);
        }

        return APP_LAUNCH_ID;
    }

    public void resetAppStartId() {
        APP_LAUNCH_ID = null;
    }

    public static final class INSTANCE_HOLDER {
        private static final StartSessionTool INSTANCE = new StartSessionTool();

        private INSTANCE_HOLDER() {
        }
    }
}
