/*
 * Turns device data-point maps into local notifications. resolve looks for the reminder key and,
 * when its value equals the sedentary reminder code, posts a high-priority notification on an IO
 * thread. The notification manager and its channel are created together on first use. Each post
 * takes a new id from a counter held by this instance.
 */
package com.calverex.smart.messagepush.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color

import androidx.core.app.NotificationCompat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.messagepush.R
import com.calverex.smart.messagepush.notification.utils.HealthNotifyType
import com.calverex.smart.sdk.ThingBaseSdk

class HealthNotifyService {

    companion object{
        const val REMINDER_NOTIFICATION = "reminder_notification"

        private const val CHANNEL_ID = "thing_common"
    }

    /**
     * Starts at 2000 and goes up by one after each post, so successive reminders appear as
     * separate notifications instead of replacing each other.
     */
    private var notifyId = 2000

    /**
     * The first access runs createChannel before returning the manager, so the channel exists
     * before any notify call uses CHANNEL_ID.
     */
    private val manager by lazy {
        val notificationManager = ThingBaseSdk.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel(notificationManager)
        notificationManager
    }

    private fun createChannel(notificationManager : NotificationManager){
        var channel = NotificationChannel(
            CHANNEL_ID,
            ThingBaseSdk.getApplication().getString(R.string.push_channel_common),
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.enableLights(true)
        channel.lightColor = Color.WHITE
        channel.enableVibration(true)
        notificationManager.createNotificationChannel(channel)
    }

    private fun executeSedentaryReminderService(){
        // The build, the lazy manager setup and notify all run on the IO scheduler, so resolve
        // returns without waiting for them.
        ThreadEnv.io().execute {
            val notification: Notification = NotificationCompat.Builder(
                ThingBaseSdk.getApplication().applicationContext,
                CHANNEL_ID,
            )
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher_48)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(true)
                .setContentTitle(ThingBaseSdk.getApplication().applicationContext.getString(R.string.health_watch_sit_warn_sub_title))
                .setContentText(ThingBaseSdk.getApplication().applicationContext.getString(R.string.health_watch_sit_warn_body))
                .setWhen(System.currentTimeMillis())
                .build()
            manager.notify(notifyId,notification)
            notifyId++
        }
    }


    fun resolve(devId: String, dpCodeMap: MutableMap<String, Any>) {
        L.i("MessagePush_TAG", "HealthNotifyService resolve devId:$devId")
        if (dpCodeMap.containsKey(REMINDER_NOTIFICATION)) {
            val value = dpCodeMap.get(REMINDER_NOTIFICATION)
            if (value == null) {
                L.w("MessagePush_TAG", "HealthNotifyService resolve value is null")
                return
            }
            L.i("MessagePush_TAG", "HealthNotifyService resolve value:$value")
            // The value is compared through its string form. Both Int 1 and "1" give 1 and match.
            // A value such as 1.0 gives "1.0", and toInt throws NumberFormatException.
            if(value.toString().toInt() == HealthNotifyType.SEDENTARY_REMINDER.type){
                executeSedentaryReminderService()
            }
        }
    }
}
