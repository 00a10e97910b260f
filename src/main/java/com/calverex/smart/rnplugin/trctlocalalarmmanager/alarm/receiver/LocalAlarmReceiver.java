/*
 * Receives the broadcast that AlarmManager fires for a stored local alarm, whose intent action is
 * the alarm's identify key. The alarm is loaded from AlarmDao and must pass a chain of gates: push
 * enabled and not paused, fire time inside a 20-second window, user logged in, and a bizId
 * present. Offline, the panel notification broadcast and alarm playback start at once; online,
 * they wait for a successful device query on bizId.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.FindAlarmNotifyInstance;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.db.AlarmDao;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils.DeviceCoreHelper;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils.UserHelper;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;

public class LocalAlarmReceiver extends BroadcastReceiver {
    /**
     * Reads the active network through the application context; a missing ConnectivityManager or
     * no active network both count as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    private static final String TAG = "LocalAlarmReceiver";

    @Override
    public void onReceive(Context context, final Intent intent) {
        final String action = intent.getAction();
        L.d(TAG, action);
        if (TextUtils.isEmpty(action)) {
            L.d(TAG, "no action");
            return;
        }
        // The action doubles as the lookup key, so an alarm removed from the database after
        // scheduling is dropped here.
        AlarmBean alarmBean = AlarmDao.queryAlarmByIdentify(action);
        if (alarmBean == null) {
            L.d(TAG, "no alarmbean");
            return;
        }

        if (alarmBean.getIsPush() == 0 || alarmBean.getIsPause() == 1) {
            return;
        }

        if (alarmBean.getNotifyTime() > System.currentTimeMillis()) {
            L.d(TAG, "is early");
            return;
        }

        // Together with the early check this accepts only 0 to 20000 ms after notifyTime: with
        // notifyTime 1,000,000 a broadcast at 1,015,000 passes and one at 1,025,000 is dropped;
        // exactly 20000 ms late still passes because the test is strictly greater.
        if (System.currentTimeMillis() - alarmBean.getNotifyTime() > 20000 ){
            L.d(TAG, "is late");
            return;
        }

        if (!UserHelper.isLogin()) {
            L.d(TAG, "no login");
            // 未登录不执行任何操作，删除所有数据
            AlarmDao.deleteAllAlarm();
            return;
        }

        String bizId = alarmBean.getBizId();
        if (TextUtils.isEmpty(bizId)) {
            L.d(TAG, "no bizId");
            return;
        }

        // Offline, the device query is skipped and the notification goes out unconditionally, its
        // action set to the same identify used for the lookup above.
        if (!isNetworkAvailable(ThingSdk.getApplication())){
            Intent intentNotifyReceiver = new Intent(context, NotifyPanelReceiver.class);
            intentNotifyReceiver.setAction(alarmBean.getIdentify());
            intentNotifyReceiver.setPackage(context.getPackageName());
            context.sendBroadcast(intentNotifyReceiver);
            FindAlarmNotifyInstance.getInstance().playAlarm(alarmBean, context);
            return;
        }
        IThingDeviceListManager deviceListManager = DeviceCoreHelper.getDeviceListManager();
        if (deviceListManager != null) {
            // Online, the notification fires only from onSuccess; a query error is only logged,
            // and a null device list manager skips the query, so in both cases no alarm plays.
            deviceListManager.queryDev(bizId, new IThingDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean bean) {
                    Intent intentNotifyReceiver = new Intent(context, NotifyPanelReceiver.class);
                    intentNotifyReceiver.setAction(alarmBean.getIdentify());
                    intentNotifyReceiver.setPackage(context.getPackageName());
                    context.sendBroadcast(intentNotifyReceiver);
                    FindAlarmNotifyInstance.getInstance().playAlarm(alarmBean,context);

                }

                @Override
                public void onError(String code, String error) {
                L.d(TAG, "query device error");
                }
            });
        }
    }
}
