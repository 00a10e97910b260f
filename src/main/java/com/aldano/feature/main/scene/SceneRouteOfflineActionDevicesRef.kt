/*
 * Wraps MainTabViewModel.getOfflineActionDevices as a suspending (String) -> List<HDeviceBean>
 * function value, so callers can pass the lookup around without holding the view model.
 */
package com.aldano.feature.main.scene

import com.aldano.core.model.ui.HDeviceBean
import com.aldano.feature.main.main.MainTabViewModel

private class SceneRouteOfflineActionDevicesRef(private val receiver: MainTabViewModel) : suspend (String) -> List<HDeviceBean> {
    /**
     * Suspends and returns whatever getOfflineActionDevices yields for sceneId.
     */
    override suspend fun invoke(sceneId: String): List<HDeviceBean> = receiver.getOfflineActionDevices(sceneId)
}
