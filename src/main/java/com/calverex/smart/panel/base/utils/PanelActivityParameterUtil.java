/*
 * Reads panel launch parameters from an Activity's intent extras or from a Bundle. The two
 * overload sets share keys such as devId, extra_group_id, lang_timestamp, productId, uiid, uiPath,
 * uiVERSION, uiInfo, debug and isVDevice. A null source does not throw; each getter returns a
 * fixed default instead: null for most strings, "" for getRequiredId, -1 for the group id, 0 for
 * the language timestamp and false for flags. Some keys are read on one side only: share,
 * needCamera and ble_address from an Activity, panel_required_id from a Bundle.
 */
package com.calverex.smart.panel.base.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.sdk.bean.UiInfo;

/*
 *
 * Reads panel launch parameters from an Activity intent or a Bundle
 *
 */
public class PanelActivityParameterUtil {

    @Nullable
    public static String getPanelDeviceID(Activity activity) {

        if (activity != null) {
            return activity.getIntent().getStringExtra("devId");
        }

        return null;

    }

    /**
     * -1 means no group; wrapRNMeshDeviceBean in DeviceRNWrapUtils tests this same value to choose
     * its single-device branch.
     */
    public static long getGroupId(Activity activity) {

        if (activity != null) {
            return activity.getIntent().getLongExtra("extra_group_id", -1L);
        }

        return -1L;

    }

    @Nullable
    public static long getLangTimestamp(Activity activity) {

        // 0 is returned both for a null activity and for a missing extra, so callers cannot tell
        // the two apart.
        if (activity != null) {
            return activity.getIntent().getLongExtra("lang_timestamp", 0L);
        }
        return 0L;
    }

    @Nullable
    public static String getProductId(Activity activity) {
        if (activity != null) {
            return activity.getIntent().getStringExtra("productId");
        }

        return null;
    }
    public static boolean isVDevice(Activity activity) {
        if (activity != null)
            return activity.getIntent().getBooleanExtra("isVDevice",false);
        return false ;
    }

    public static boolean isDebug(Activity activity) {
        if (activity != null){
            return activity.getIntent().getBooleanExtra("debug",false);
        }
        return false ;
    }

    public static boolean isSplit(Activity activity) {
        return false ;
    }

    public static boolean isShareData(Activity activity) {
        if (activity != null){
            return activity.getIntent().getBooleanExtra("share",false);
        }
        return false ;
    }

    public static boolean isNeedCamera(Activity activity) {
        if (activity != null){
            return activity.getIntent().getBooleanExtra("needCamera",false);
        }
        return false ;
    }

    @Nullable
    public static String getBLEUUID(Activity activity) {
        if (activity != null) {
            return activity.getIntent().getStringExtra("ble_address");
        }

        return null;

    }

    @Nullable
    public static String getUIID(Activity activity) {
        if (activity != null) {
            return activity.getIntent().getStringExtra("uiid");
        }

        return null;
    }

    @Nullable
    public static String getUIPath(Activity activity) {
        if (activity != null) {
            return activity.getIntent().getStringExtra("uiPath");
        }
        return null;
    }

    @Nullable
    public static String getUIVersion(Activity activity) {
        if (activity != null) {
            return activity.getIntent().getStringExtra("uiVERSION");

        }
        return null;
    }
    /**
     * The uiInfo extra is a JSON string parsed with fastjson into a UiInfo. A null activity, a
     * missing extra or an empty string gives null. A malformed string is not caught here, so the
     * parser's exception reaches the caller.
     */
    @Nullable
    public static UiInfo getUiInfo(Activity activity) {
        String uiInfoJson = null;
        if (activity != null) {
            uiInfoJson = activity.getIntent().getStringExtra("uiInfo");
        }
        if (!TextUtils.isEmpty(uiInfoJson)) {
            return JSON.parseObject(uiInfoJson, UiInfo.class);
        }
        return null;
    }
    /**
     * Bundle versions of the Activity flag readers, with the same keys and the same false default.
     */
    public static boolean isDebug(Bundle activity) {
        if (activity != null){
            return activity.getBoolean("debug",false);
        }
        return false ;
    }
    public static boolean isVDevice(Bundle activity) {
        if (activity != null)
            return activity.getBoolean("isVDevice",false);
        return false ;
    }
    //=========================bundle========================
    public static long getGroupId(Bundle bundle) {

        if (bundle != null) {
            return bundle.getLong("extra_group_id", -1L);
        }

        return -1L;

    }

    @Nullable
    public static long getLangTimestamp(Bundle bundle) {

        if (bundle != null) {
            return bundle.getLong("lang_timestamp", 0L);
        }
        return 0L;
    }
    /**
     * A null bundle gives an empty string, but a bundle without the key gives null, so callers
     * must handle both.
     */
    public static String getRequiredId(Bundle bundle){
        if (bundle != null) {
            return bundle.getString("panel_required_id");
        }
        return "";
    }

    /**
     * The Bundle getters below read the same keys as their Activity versions, so a value stored
     * under devId, productId, uiid, uiPath or uiVERSION reads back the same from either source.
     */
    @Nullable
    public static String getPanelDeviceID(Bundle bundle) {

        if (bundle != null) {
            return bundle.getString("devId");
        }

        return null;

    }

    @Nullable
    public static String getProductId(Bundle bundle) {

        if (bundle != null) {
            return bundle.getString("productId");
        }

        return null;


    }
    @Nullable
    public static String getUIID(Bundle bundle) {

        if (bundle != null) {
            return bundle.getString("uiid");
        }
        return null;
    }

    @Nullable
    public static String getUIPath(Bundle bundle) {
        if (bundle != null) {
            return bundle.getString("uiPath");
        }
        return null;
    }
    @Nullable
    public static String getUIVersion(Bundle bundle) {
        if (bundle != null) {
            return bundle.getString("uiVERSION");
        }
        return null;
    }

    /**
     * Uses the same parsing and fallbacks as the Activity version, reading uiInfo from the bundle.
     */
    @Nullable
    public static UiInfo getUiInfo(Bundle bundle) {
        String uiInfoJson = null;
        if (bundle != null) {
            uiInfoJson = bundle.getString("uiInfo");
        }
        if (!TextUtils.isEmpty(uiInfoJson)) {
            return JSON.parseObject(uiInfoJson, UiInfo.class);
        }
        return null;
    }

}
