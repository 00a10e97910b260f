package com.aldano.core.repository

import android.content.Context
import com.aldano.core.base.error.ErrorCatcher
import com.aldano.core.base.error.ErrorReporter
import com.aldano.core.base.error.NetworkErrorNotifierImpl
import com.aldano.core.base.performance.NoOpPerformanceTracer
import com.aldano.core.data.local.datasource.di.DataStoreModule
import com.aldano.core.data.local.datasource.impl.HejhomeDataSourceImpl
import com.aldano.core.data.local.room.di.DatabaseModule
import com.aldano.core.data.local.room.impl.HomeDataSourceImpl
import com.aldano.core.data.local.room.security.DatabaseEncryptionGate
import com.aldano.core.data.local.room.security.DatabaseKeyProvider
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.network.NetworkManagerImpl
import com.aldano.core.repository.cache.DeletedSceneRegistryImpl
import com.aldano.core.repository.cache.WeatherCacheStoreImpl
import com.aldano.core.repository.impl.HomeRepositoryImpl
import com.aldano.core.repository.session.SessionEventBusImpl
import com.aldano.tuya.datasource.impl.TuyaDeviceDataSourceImpl
import com.aldano.tuya.datasource.impl.TuyaHomeDataSourceImpl
import com.aldano.tuya.datasource.impl.TuyaSceneDataSourceImpl
import com.aldano.tuya.datasource.impl.TuyaUserDataSourceImpl
import com.aldano.tuya.geofence.GeofenceOverrideControllerImpl
import com.aldano.tuya.instance.impl.TuyaSettingInstanceImpl
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import com.aldano.tuya.publiccloud.SdkPublicCloudDeviceListSource
import com.aldano.tuya.publiccloud.SharedPrefsNonPublicDeviceStore
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.Proxy

/**
 * Homes and devices: the current home's devices reach the local store through
 * HomeRepositoryImpl, a device is controlled through the SDK, and hiding one is kept in the store.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDevicesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @Test
    fun refreshControlHide() = runBlocking {
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("homes@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for homes@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("homes@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        var homeId = 0L
        ThingHomeSdk.getHomeManagerInstance().createHome("Home", 0.0, 0.0, "", listOf("Living"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { homeId = bean!!.homeId }
            override fun onError(errorCode: String?, errorMsg: String?) = throw AssertionError(errorMsg)
        })
        LocalCloud.get().addMachineDevice(JSONObject("""{"devId":"lamp1","name":"Lamp","category":"dj","iconUrl":"https://images.example/lamp.png","dps":{"1":false}}"""), homeId)

        context.getSharedPreferences("hejhome_secure_db", Context.MODE_PRIVATE).edit()
            .putBoolean("db_encryption_enabled", false).commit()
        val db = DatabaseModule.provideAppDatabase(context, DatabaseKeyProvider(context), DatabaseEncryptionGate(context))
        val homes = HomeDataSourceImpl(DatabaseModule.provideHomeDao(db))
        // The app's own preferences store, as its Hilt graph hands it (the running app has it open).
        val dataStore = DataStoreModule.provideHejhomePreferencesDataStore(context)
        val prefs = HejhomeDataSourceImpl(dataStore)
        prefs.setCurrentHomeId(homeId)
        val json = Json { ignoreUnknownKeys = true }
        val network = NetworkManagerImpl(context)
        // The account repository is only reached by the weather refresh, which this test does not start.
        val account = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountRepository::class.java)) { _, m, _ ->
            throw AssertionError("AccountRepository.${m.name} not expected")
        } as AccountRepository
        val repository = HomeRepositoryImpl(
            prefs, homes, TuyaHomeDataSourceImpl(NoOpPerformanceTracer, context), TuyaSceneDataSourceImpl(NoOpPerformanceTracer),
            TuyaDeviceDataSourceImpl(homes, prefs), TuyaUserDataSourceImpl(), NoOpPerformanceTracer, TuyaSettingInstanceImpl(),
            GeofenceOverrideControllerImpl(context, scope), ErrorCatcher(network, ErrorReporter(NetworkErrorNotifierImpl())),
            SessionEventBusImpl(), network, account, WeatherCacheStoreImpl(dataStore, json),
            DeletedSceneRegistryImpl(dataStore, json, scope), context, scope,
            PublicCloudDeviceListSync(SdkPublicCloudDeviceListSource(), SharedPrefsNonPublicDeviceStore(context)),
        )

        assertTrue(repository.refreshHomes() is AppResult.Success)
        val stored = withTimeout(5_000) { repository.observeHomes().first { list -> list.any { it.id == homeId && it.devices.isNotEmpty() } } }
        assertTrue("lamp1" in stored.single { it.id == homeId }.devices.map { it.id })

        assertTrue(repository.controlDevice(DPRequest("lamp1", "1", true), notifyWidget = false) is AppResult.Success)
        assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("lamp1")!!.dps["1"])

        assertTrue(repository.hideDevices(homeId, listOf("lamp1")) is AppResult.Success)
        withTimeout(5_000) { homes.observeHomes().first { list -> list.single { it.id == homeId }.devices.any { it.id == "lamp1" && it.isHidden } } }
        db.close()
    }
}
