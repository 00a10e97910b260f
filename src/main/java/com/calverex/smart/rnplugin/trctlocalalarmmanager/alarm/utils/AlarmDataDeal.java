/*
 * Schedules and cancels one exact wake-up alarm per AlarmBean, aimed at LocalAlarmReceiver with
 * the bean's identify as the intent action. Each instance binds a context and a bean, and both
 * methods rebuild the same PendingIntent so that cancelling matches what setting registered.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.receiver.LocalAlarmReceiver;

/*
 * 数据本地闹钟
 */
public class AlarmDataDeal {
    private Context context;
    private AlarmBean alarmBean;
    private AlarmManager alarmManager;

    private AlarmDataDeal() {
        // no-op
    }

    public AlarmDataDeal(Context context, AlarmBean bean) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.alarmBean = bean;
    }

    /**
     * Every alarm uses request code 100, so alarms are told apart by the action alone: intents
     * with different identify values give different PendingIntents, and FLAG_CANCEL_CURRENT
     * replaces any earlier one for the same identify. FLAG_IMMUTABLE is added from API level S,
     * where a mutability flag is required.
     */
    private PendingIntent createPendingIntent() {
        Intent intent = new Intent(context, LocalAlarmReceiver.class);
        intent.setComponent(new ComponentName(context.getPackageName(),"com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.receiver.LocalAlarmReceiver"));
        intent.setAction(alarmBean.getIdentify());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            return PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
    }

    public void cancelAlarm() {
        if (alarmBean == null || context == null) {
            return;
        }
        PendingIntent pi = createPendingIntent();
        alarmManager.cancel(pi);
    }

    public void setAlarm() {
        if (alarmBean == null || context == null) {
            return;
        }
        if (alarmBean.getIsPause() == 1) {
            return;
        }
        // 1. 根据时间判断是否需要执行设置闹钟的操作
        long currentTimeMillis = System.currentTimeMillis();
        // Paused alarms and times already reached are not scheduled; a notifyTime equal to now is
        // also skipped because the test is >=.
        long alarmTimeMillis = ((Double) alarmBean.getNotifyTime()).longValue();
        if (currentTimeMillis >= alarmTimeMillis) {
            return;
        }
        // 2. 创建一个PendingIntent
        PendingIntent pi = createPendingIntent();
        // 3. 设置alarmManager
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTimeMillis, pi);
    }
}
