/*
 * Supplies the app-specific hooks of the Tuya login base class: a fixed default country, and the
 * work to run on login and logout. On login it starts the scene home pipeline and the business
 * bundles, removes the family invitation listener, starts the cube bridge service and syncs
 * geofence overrides. Logout tells the business bundles and clears the geofence overrides.
 */
package com.aldano.tuya.instance.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.tuya.geofence.GeofenceOverrideController
import com.aldano.tuya.instance.TuyaFcmInstance
import com.aldano.tuya.instance.TuyaMfaInstance
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import com.calverex.sdk.cube.ThingCubeBridgePlugin
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.calverex.smart.family.FamilyInstance
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.home.SceneHomePipeLine
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class TuyaLoginInstanceImpl @Inject constructor(
    tuyaFcmInstance: TuyaFcmInstance,
    hejhomeDataSource: HejhomeDataSource,
    applicationScope: CoroutineScope,
    @ApplicationContext context: Context,
    tuyaMfaInstance: TuyaMfaInstance,
    private val geofenceOverrideController: GeofenceOverrideController,
    publicCloudDeviceListSync: PublicCloudDeviceListSync,
) : BaseTuyaLoginInstanceImpl(tuyaFcmInstance, hejhomeDataSource, applicationScope, context, tuyaMfaInstance, publicCloudDeviceListSync) {

    override fun applyDefaultCountry() {
        // Stores the country name and phone code 82 in the SDK's secure preferences.
        ThingSecurityPreferenceGlobalUtil.set("countryName", "대한민국")
        ThingSecurityPreferenceGlobalUtil.set("phoneCode", "82")
    }

    override fun onLogin() {
        SceneHomePipeLine().run()
        BizBundleInitializer.onLogin()
        // 즉시 실행 + 메인 스레드에서 한 번 더 실행
        removeInviteListenerSafely()
        ThingCubeBridgePlugin.startService()
        geofenceOverrideController.sync("login")
    }

    override fun onLogout(context: Context) {
        BizBundleInitializer.onLogout(context)
        // Geofence override state is dropped on logout, and the next login sets it again through
        // sync.
        geofenceOverrideController.clear()
    }

    private fun removeInviteListenerSafely() {
        // Each attempt catches its own failure and only logs it, so neither the direct call nor
        // the posted one can throw out of onLogin or the main-looper task.
        fun remove() {
            runCatching {
                ThingHomeSdk.getHomeManagerInstance()
                    .unRegisterThingHomeChangeListener(FamilyInstance.getInstance().inviteListener)
            }.onFailure { Timber.w(it, "Remove Tuya invitation dialog listener failed") }
        }
        remove()
        Handler(Looper.getMainLooper()).post { remove() }
    }
}
