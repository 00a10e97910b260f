/*
 * Handles a broadcast whose action names a stored alarm: the alarm alert is closed first, then,
 * for a logged-in user, the device panel for the alarm's bizId is shown. If a panel activity for
 * that device is already in the activity stack, the app is only brought to the foreground.
 * Otherwise the device is queried and its panel opened through the panel caller service, launched
 * from the home activity.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.FindAlarmNotifyInstance;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.db.AlarmDao;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils.DeviceCoreHelper;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils.SystemHelper;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils.UserHelper;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ActivityStackUtil;

/**
 * @des 打开面板receiver
 */
public class OpenPanelReceiver extends BroadcastReceiver {
    private static final String TAG = "OpenPanelReceiver";
    private static final String panelActivityName = "com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity";

    /**
     * Looks up the panel activity by class name in the app's activity stack and matches its devId
     * extra against the given id; a missing or finishing activity means no match. TextUtils.equals
     * counts two nulls as equal, so a null id matches a panel started without a devId extra.
     */
    private boolean checkInPanel(String deviceId) {
        Activity activity = ActivityStackUtil.findActivityByName(panelActivityName);
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Intent intent = activity.getIntent();
        return intent != null && TextUtils.equals(intent.getStringExtra("devId"), deviceId);
    }

    /**
     * Opening needs a live FamilyHomeActivity to launch from; if it is absent or finishing, or the
     * panel caller service is not registered, the method returns without opening anything.
     */
    private static void goPanel(Context context, DeviceBean deviceBean) {
        AbsPanelCallerService absPanelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsPanelCallerService.class.getName());
        Activity activity = ActivityStackUtil.findActivityByName("com.calverex.smart.hometab.activity.FamilyHomeActivity");
        if (activity == null || activity.isFinishing()){
            L.d(TAG, "FamilyHomeActivity none");
            return;
        }
        if (absPanelCallerService != null){
            absPanelCallerService.goPanelWithCheckAndTip(activity,deviceBean.getDevId());
        }
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            L.d(TAG, "no action");
            return;
        }
        // Closing the alert happens before any of the checks below, so it is requested even when
        // they end the flow.
        AlarmBean alarmBean = AlarmDao.queryAlarmByIdentify(action);
        //close alert
        FindAlarmNotifyInstance.getInstance().closeAlarmAlert(alarmBean);
        if (alarmBean == null) {
            L.d(TAG, "no alarmBean");
            return;
        }
        if (!UserHelper.isLogin()) {
            L.d(TAG, "no login");
            return;
        }

        String bizId = alarmBean.getBizId();
        // When this device's panel is already open, the task is only moved to the front if the app
        // is in the background, instead of opening a second panel.
        if (checkInPanel(bizId)) {
            if (!SystemHelper.isRunningForeground(context)) {
                SystemHelper.setTopApp(context);
            }
            return;
        }
        IThingDeviceListManager deviceListManager = DeviceCoreHelper.getDeviceListManager();
        if (deviceListManager != null) {
            // A null device from the query or a query error leaves the panel unopened; the error
            // callback does nothing.
            deviceListManager.queryDev(bizId, new IThingDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean bean) {
                    if (bean == null) {
                        L.d(TAG, "DeviceBean none");
                        return;
                    }
                    goPanel(context, bean);
                }

                @Override
                public void onError(String code, String error) {
                }
            });
        }
    }
}
