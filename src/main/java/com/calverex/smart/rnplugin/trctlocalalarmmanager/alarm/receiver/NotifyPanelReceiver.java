package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.db.AlarmDao;
import com.calverex.smart.sdk.ThingSdk;

/**
 * An alarm fired (the intent action is its identify): the stored alarm is posted on the event bus
 * for the panel that set it.
 */
public class NotifyPanelReceiver extends BroadcastReceiver {
    private static final String TAG = "NotifyPanelReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        AlarmBean alarmBean = AlarmDao.queryAlarmByIdentify(action);
        if (alarmBean == null) {
            L.d(TAG, "no alarmBean");
            return;
        }
        ThingSdk.getEventBus().post(alarmBean);
    }
}
