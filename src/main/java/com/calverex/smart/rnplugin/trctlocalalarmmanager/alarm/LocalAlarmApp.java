/*
 * Router target for the "rn_local_alarm" route, which handles a tap on an alarm notification. It
 * reads the alarm's identify from the "action" extra, loads that alarm from the local database and
 * closes its sound and notification. For a logged-in user it then brings the app to the front when
 * the device's panel is already open. Otherwise it queries the device asynchronously and opens its
 * panel on top of the home activity.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.db.AlarmDao;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils.DeviceCoreHelper;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils.SystemHelper;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils.UserHelper;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.utils.ActivityStackUtil;

@ThingRouter("rn_local_alarm")
public class LocalAlarmApp extends ModuleApp {
    private static final String TAG = "OpenPanelReceiver";
    private static final String panelActivityName = "com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity";

    @Override
    public void route(Context context, String url, Bundle extras, int customFlag) {
        // extras is read without a null check, so the caller must always pass a bundle.
        String action = extras.getString("action");
        if (TextUtils.isEmpty(action)) {
            L.d(TAG, "no action");
            return;
        }

        final AlarmBean alarmBean = AlarmDao.queryAlarmByIdentify(action);
        // Called before the null check so the alarm sound stops even when no stored alarm matches
        // the identify.
        FindAlarmNotifyInstance.getInstance().closeAlarmAlert(alarmBean);
        if (null == alarmBean) {
            L.d(TAG, "no alarmBean");
            return;
        }

        if (!UserHelper.isLogin()) {
            L.d(TAG, "no login");
            // 暂不处理登录情况
            return;
        }

        // The alarm's bizId is used as the device id for the panel check and the device query.
        String devId = alarmBean.getBizId();

        // When the open panel already shows this device, the app is only brought to the foreground
        // and no second panel is opened.
        if (checkInPanel(devId)) {
            boolean isForeground = SystemHelper.isRunningForeground(context);
            if (!isForeground) {
                SystemHelper.setTopApp(context);
            }
            return;
        }

        IThingDeviceListManager deviceListManager = DeviceCoreHelper.getDeviceListManager();
        if (deviceListManager == null) {
            return;
        }

        // The panel opens only from onSuccess with a non-null device; errors are ignored, so the
        // user sees nothing in that case.
        deviceListManager.queryDev(devId, new IThingDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                if (null == deviceBean) {
                    L.d(TAG, "DeviceBean none");
                    return;
                }
                goPanel(context, deviceBean);
            }

            @Override
            public void onError(String s, String s1) {
            }
        });
    }


    /**
     * The panel opens only on top of the live home activity (the app's MainActivity). If that
     * activity is absent or finishing, nothing happens.
     */
    private static void goPanel(Context context, DeviceBean deviceBean) {
        AbsPanelCallerService service = MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        Activity familyHomeActivity = ActivityStackUtil.findActivityByName("com.aldano.MainActivity");
        if (null == familyHomeActivity || familyHomeActivity.isFinishing()) {
            L.d(TAG, "home activity none");
            return;

        }
        // If no panel caller service is registered, nothing is opened.
        if (null != service) {
            // 弹出 panel 面板
            service.goPanelWithCheckAndTip((Activity) familyHomeActivity, deviceBean.getDevId());
        }
    }

    // Panel in current activity
    private boolean checkInPanel(String devId) {
        // Matches by the devId extra of the panel activity's launch intent; it returns false when
        // that activity is absent, finishing or has no intent.
        Activity activity = ActivityStackUtil.findActivityByName(panelActivityName);

        if (activity != null && !activity.isFinishing()) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                String currentDevId = intent.getStringExtra("devId");
                return TextUtils.equals(currentDevId, devId);
            }
        }

        return false;
    }

}
