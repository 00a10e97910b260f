/*
 * Builds the intent a pinned device shortcut launches: a copy of the params' launch intent, turned
 * into a VIEW intent bound to this app's package and tagged with the pinned-shortcut route, a type
 * of 1 and, for a DeviceModel, the device and home ids.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.business;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

public class CreateDeviceShortcutBizModel extends ShortcutBizModel {
    private static final String TAG = "CreateDeviceShortcutBizModel";

    public static final String EXTRA_KEY_TYPE = "type";

    private static final String EXTRA_KEY_REDIRECT_URL = "url";
    private static final String PIN_SHORTCUT_APP_ROUTE = "thingSmart://pinned_shortcut";

    @NonNull
    @Override
    public Intent makeLauncherIntent(@NonNull Context context, IShortcutPlugin.Params params) {

        // Copies params.launchIntent() so the extras added below do not change the caller's
        // intent.
        Intent launchIntent = new Intent(params.launchIntent());
        launchIntent.setAction(Intent.ACTION_VIEW);
        launchIntent.setPackage(context.getPackageName());
        launchIntent.putExtra(EXTRA_KEY_REDIRECT_URL, PIN_SHORTCUT_APP_ROUTE);
        launchIntent.putExtra(EXTRA_KEY_TYPE, 1);

        if (params instanceof DeviceModel) {
            DeviceModel deviceModel = ((DeviceModel) params);

            if (deviceModel.devId == null || deviceModel.homeId == null) {
                deviceModel.parseExtParams();
            }

            // Null or empty ids are written as "", so the launched screen always receives string
            // extras; missing ids are first filled by parseExtParams.
            launchIntent.putExtra("shortcut_dev_id",
                    TextUtils.isEmpty(deviceModel.devId) ? "" : deviceModel.devId);
            launchIntent.putExtra("shortcut_home_id",
                    TextUtils.isEmpty(deviceModel.homeId) ? "" : deviceModel.homeId);
        } else {
            L.e(TAG, "unbelievable, IShortcutPlugin.Params is not instance of DeviceModel, pls check it!!!");
        }

        return launchIntent;
    }
}
