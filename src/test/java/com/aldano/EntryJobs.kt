package com.aldano

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.aldano.core.firebase.fcm.HejhomeFirebaseMessagingService
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What many tests share: the demo user with a home holding this machine's devices, and the platform's deliveries. */
object EntryJobs {

  /** Logs the demo user in and makes a home; this machine's devices join the first home made. */
  fun logInWithHome() {
    ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
      override fun onSuccess(user: User?) {}
      override fun onError(code: String?, error: String?) = throw AssertionError(error)
    })
    ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
      override fun onSuccess(bean: HomeBean) {}
      override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
    })
  }

  /**
   * A data message as Google Play services hands it to the app: Firebase's receiver queues the
   * c2dm RECEIVE intent, whose extras are the message data, and the messaging service handles it.
   */
  fun deliverPush(vararg data: Pair<String, String>) {
    val context = RuntimeEnvironment.getApplication()
    val intent = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.packageName).putExtras(
      Bundle().apply {
        putString("from", "100")
        putString("google.message_id", "0:" + System.nanoTime())
        data.forEach { (k, v) -> putString(k, v) }
      },
    )
    Robolectric.buildService(HejhomeFirebaseMessagingService::class.java).create().get().handleIntent(intent)
    shadowOf(Looper.getMainLooper()).idle()
  }

  fun notificationManager() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

  /** The activities started since the last call, oldest first. */
  fun startedActivities(): List<Intent> {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    return generateSequence { app.nextStartedActivity }.toList()
  }
}
