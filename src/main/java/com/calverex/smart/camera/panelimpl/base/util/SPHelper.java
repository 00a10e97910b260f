package com.calverex.smart.camera.panelimpl.base.util;

import android.text.TextUtils;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/** Each camera's own preferences: the camera store under the device id's name, one per device. */
public class SPHelper {
    private static final SPHelper INSTANCE = new SPHelper();
    private final Map<String, SharedPreferencesUtil> sps = new HashMap<>();

    public static SPHelper getSpHelper() {
        return INSTANCE;
    }

    /** Null for a missing device id. */
    public synchronized SharedPreferencesUtil getSp(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        SharedPreferencesUtil sp = sps.get(devId);
        if (sp == null) {
            sp = new SharedPreferencesUtil(AppUtils.getContext(), devId);
            sps.put(devId, sp);
        }
        return sp;
    }
}
