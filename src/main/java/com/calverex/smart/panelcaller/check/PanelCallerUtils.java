package com.calverex.smart.panelcaller.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * Opens the React Native panel activity with the extras it reads (PanelActivityParameterUtil), or
 * hands them to the caller's callback.
 */
public final class PanelCallerUtils {
    private static final String TAG = "PanelCallerUtils";
    static final String PANEL_ACTIVITY = "com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity";

    private PanelCallerUtils() {
    }

    /** The extras of a panel: device or group, product, language-pack time and UI. */
    static Bundle panelExtras(String devId, long groupId, String pid, long i18nTime, UiInfo uiInfo, Bundle extData) {
        Bundle bundle = new Bundle();
        if (extData != null) {
            bundle.putAll(extData);
        }
        bundle.putString("devId", devId);
        bundle.putLong("extra_group_id", groupId);
        bundle.putString("productId", pid);
        bundle.putLong("lang_timestamp", i18nTime);
        // The same values under the names the panel's container fragment reads.
        bundle.putString("extra_panel_pid", pid);
        bundle.putLong("extra_panel_i18time", i18nTime);
        if (uiInfo != null) {
            bundle.putSerializable("extra_panel_uiinfo", uiInfo);
            bundle.putString("uiid", uiInfo.getUi());
            bundle.putString("uiInfo", JSON.toJSONString(uiInfo));
        }
        return bundle;
    }

    static void gotoRNActivity(Context context, Bundle bundle, IPanelCallerCallback callback) {
        if (callback != null) {
            callback.onSuccess(IPanelCallerCallback.PanelType.RN, bundle);
            return;
        }
        RNLog.i(TAG, "open panel " + bundle.getString("devId") + " / " + bundle.getLong("extra_group_id"));
        Intent intent = new Intent().setClassName(context, PANEL_ACTIVITY).putExtras(bundle);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoUniversalRNActivity(Context context, String pid, long i18nTime, UiInfo uiInfo, Bundle extData, IPanelCallerCallback callback) {
        gotoRNActivity(context, panelExtras(null, -1L, pid, i18nTime, uiInfo, extData), callback);
    }
}
