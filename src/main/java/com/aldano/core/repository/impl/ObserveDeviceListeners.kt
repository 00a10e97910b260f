package com.aldano.core.repository.impl

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

/**
 * While [enabled], follows the current home's device and group ids (own and shared) and hands
 * each distinct set to `removeDevicesAndGroups`, restarting it when a new set arrives.
 */
internal suspend fun HomeRepositoryImpl.observeDeviceListeners(enabled: Boolean) {
    // When disabled this returns at once; otherwise it suspends for as long as the combined flows
    // keep collecting.
    if (!enabled) return
    combine(
        currentHomeId,
        observeHomeSummaries(),
    ) { currentHomeId, homes -> homes.find { it.id == currentHomeId } }
        .filterNotNull()
        .transformLatest { bean ->
            val deviceIds = (bean.devices + bean.sharedDevices).map { it.id }
            val groupIds = (bean.groups + bean.sharedGroups).map { it.id }
            // Wrapping the ids in one key lets distinctUntilChanged drop an update whose key is
            // equal to the last one, so the collector is not restarted.
            emit(HomeRepositoryImpl.DeviceListenerKey(bean.id, deviceIds, groupIds))
        }
        .distinctUntilChanged()
        .collectLatest { key ->
            registerDevice(key.homeId, key.deviceIds, key.groupIds)
        }
}
