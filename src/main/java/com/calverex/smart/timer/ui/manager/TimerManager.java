package com.calverex.smart.timer.ui.manager;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.timer.ui.activity.TimerActivity;

/**
 * Opens the timer list of a device or group on the page its kind of timers needs: the cloud
 * timers ("newAlarm"), the timers kept on a Bluetooth device ("bleAlarm"), or the mesh timers
 * ("meshAlarm").
 */
public class TimerManager {
    public static final String NEW_ALARM = "newAlarm";
    public static final String BLE_ALARM = "bleAlarm";
    public static final String MESH_ALARM = "meshAlarm";

    private final Context mContext;
    private final String mDevId;
    private final Long mGroupId;

    public TimerManager(Context context, String devId, Long groupId) {
        mContext = context;
        mDevId = devId;
        mGroupId = groupId;
    }

    public void gotoTimer(String title, String deviceName, int delayTime, int color, String target) {
        Bundle bundle = new Bundle();
        bundle.putString(TimerActivity.EXTRA_DEVID, mDevId);
        // a group's timers are kept under the group's id
        bundle.putString(TimerActivity.EXTRA_GWID, mGroupId != null && mGroupId > 0 ? String.valueOf(mGroupId) : mDevId);
        bundle.putLong(TimerActivity.EXTRA_GROUP_ID, mGroupId == null ? 0L : mGroupId);
        bundle.putInt(TimerActivity.EXTRA_TITLE_BACKGROUND_COLOR, color);
        bundle.putString("extra_title", title);
        bundle.putString("extra_device_name", deviceName);
        bundle.putInt("extra_delay_time", delayTime);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, target, bundle));
    }
}
