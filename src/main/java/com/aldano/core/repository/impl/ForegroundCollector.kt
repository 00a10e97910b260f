/*
 * A false call only marks that the app went to the background; a true call restores the session if
 * marked, then follows the current home and syncs its devices and groups, suspending until both
 * source flows complete.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 포그라운드 복귀 시 처리:
 * - 백그라운드에서 올라왔으면 `restoreSession`을 적용
 * - 현재 홈이 변경되면 디바이스 구독 키를 전환 (`syncGroupDevicesAsync` 트리거)
 */
internal class ForegroundCollector(
    private val wasInBackground: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val impl: HomeRepositoryImpl,
) {
    suspend fun onForeground(inForeground: Boolean) {
        if (!inForeground) {
            wasInBackground.element = true
            return
        }
        // The flag is a shared Ref, so clearing it stops restore on later calls until a background
        // call sets it again.
        if (wasInBackground.element) {
            wasInBackground.element = false
            scope.launch { impl.refreshHomes() }
        }

        combine(
            impl.currentHomeId,
            impl.observeHomeSummaries(),
        ) { homeId, homes ->
            homes.find { it.id == homeId }
        }
            .filterNotNull()
            .transformLatest { currentHome ->
                val allDeviceIds = (currentHome.devices + currentHome.sharedDevices).map { it.id }
                // Own and shared items are merged, e.g. devices [1,2] plus shared [3] give
                // deviceIds [1,2,3]; collectLatest below cancels an unfinished sync when a
                // different key arrives.
                val allGroupIds = (currentHome.groups + currentHome.sharedGroups).map { it.id }
                emit(HomeRepositoryImpl.DeviceListenerKey(currentHome.id, allDeviceIds, allGroupIds))
            }
            .distinctUntilChanged()
            .collectLatest { key ->
                impl.registerDevice(key.homeId, key.deviceIds, key.groupIds)
            }
    }
}
