/*
 * Module entry point that ignores routing and handles a single event, ui_mode_change, by passing
 * the bundle's ui_mode value to the app configuration switch.
 */
package com.calverex.smart.dynamic.string.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.dynamic.resource.AppConfigurationSwitchUtil;

public class DynamicEventApp extends ModuleApp {

    private static final String UI_MODE_CHANGE_EVENT = "ui_mode_change";


    @Override
    public void route(Context context, String urlString, Bundle bundle, int requestCode) {

    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        if(TextUtils.equals(eventName,UI_MODE_CHANGE_EVENT)){
            // A missing ui_mode key yields -1, which is still passed to the switch.
            int uIModeType = bundle.getInt("ui_mode", -1);
            AppConfigurationSwitchUtil.AppUiModeSwitch(uIModeType);
            L.d("OMG","====app ui mode switch : " + uIModeType);
        }
    }
}
