package com.calverex.smart.device.offlinereminder

import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider_ProviderOfflineReminderRepositoryFactory
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider
import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider_ProviderOfflineReminderUsecaseFactory
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Offline reminder setting: the use case the app graph wires turns a device's reminder
 * on and reads it back.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineReminderJobTest {
    @Test
    fun toggleTurnsTheReminderOn() = runBlocking {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("offline@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for offline@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("offline@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"cam1","name":"Camera","dps":{"1":true}}"""), homeId)

        val usecase = UsecaseProvider_ProviderOfflineReminderUsecaseFactory.providerOfflineReminderUsecase(UsecaseProvider(),
            RepositoryProvider_ProviderOfflineReminderRepositoryFactory.providerOfflineReminderRepository(RepositoryProvider(), OfflineBusiness()))

        assertEquals(UsecaseResult.Success(true), usecase.isDeviceSupportOfflineReminder("cam1"))
        assertEquals(UsecaseResult.Success(false), usecase.getDeviceOfflineReminderState("cam1"))
        assertTrue(usecase.toggleDeviceOfflineReminder("cam1", false) is UsecaseResult.Success)
        assertEquals(UsecaseResult.Success(true), usecase.getDeviceOfflineReminderState("cam1"))
        assertTrue(usecase.getDeviceOfflineReminderState("nope") is UsecaseResult.Error)
    }
}
