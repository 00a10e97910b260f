package com.calverex.smart.messagepush.service.phone

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.calverex.smart.android.common.utils.L

/**
 * The relay's phone service, started once the phone permissions are granted. Calls reach the
 * wearable through the relay (MessagePushImpl), which hands this service its result listener.
 */
class PhoneService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        L.i("MessagePush_TAG", "PhoneService started")
        return START_STICKY
    }

    companion object {
        @JvmStatic
        fun startService(context: Context) {
            context.startService(Intent(context, PhoneService::class.java))
        }
    }
}
