package com.aldano.core.repository.impl

import com.aldano.core.model.tuya.DeviceUpdateType
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 기기 이벤트(DpUpdate/GroupDpUpdate/StatusChanged/Removed/기타) 처리기.
 */
internal class DeviceUpdateCollector(
    private val homeId: Long,
    private val repository: HomeRepositoryImpl,
) : FlowCollector<DeviceUpdateType> {

    /**
     * Each event is handled in turn; the collector keeps no state besides homeId.
     */
    override suspend fun emit(value: DeviceUpdateType) {
        handleDeviceUpdate(value)
    }

    private suspend fun handleDeviceUpdate(type: DeviceUpdateType) {
        Timber.d("device changed.. homeId: $homeId, deviceUpdateType: $type")
        when (type) {
            is DeviceUpdateType.DpUpdate -> {
                val tuyaDeviceSource = repository.getTuyaDeviceSource()
                // Null means the device is not in the SDK device cache, so the raw dpStr is stored
                // instead.
                val tuyaDevice = tuyaDeviceSource.getDeviceDps(type.devId)
                if (tuyaDevice != null) {
                    repository.getRoomSource().updateDeviceDps(
                        type.devId,
                        tuyaDevice.switchDp,
                        tuyaDevice.operableDps,
                        tuyaDevice.displayDps,
                        tuyaDevice.sensorAlarmAt,
                    )
                } else {
                    // SDK 디바이스 캐시에 없는 기기 — 이벤트의 dpStr 원본으로 fallback
                    repository.getRoomSource().updateDpValue(type.devId, type.dpStr)
                }
                // Runs after either branch, so the home state resets whether full dps or only
                // dpStr were stored.
                repository.resetHomeState()
            }
            is DeviceUpdateType.GroupDpUpdate -> {
                val tuyaDeviceSource = repository.getTuyaDeviceSource()
                val group = tuyaDeviceSource.getGroupDps(type.groupId)
                if (group == null) {
                    // SDK 그룹 캐시에 없으면 반영하지 않고 로그만 남긴다.
                    Timber.w("group dp update skipped, group not cached. groupId=${type.groupId}")
                    // Returning also skips resetHomeState, leaving the home state untouched.
                    return
                }
                repository.getRoomSource().updateGroupDps(
                    groupId = type.groupId,
                    switchDp = group.switchDp,
                    operableDps = group.operableDps,
                )
                repository.resetHomeState()
            }
            is DeviceUpdateType.StatusChanged -> {
                repository.getRoomSource().updateDeviceOnline(type.devId, type.isOnline)
                repository.resetHomeState()
            }
            is DeviceUpdateType.Removed -> {
                repository.getRoomSource().removeDevice(type.devId)
            }
            else -> {
                // 그 외 이벤트는 홈 전체 갱신 (예외는 로그만 남김)
                try {
                    // Only this branch catches errors; a throw in the other branches propagates
                    // out of emit.
                    repository.removeHomeGroups(homeId)
                } catch (e: Throwable) {
                    Timber.e(e, "device event refresh failed, homeId=$homeId")
                }
            }
        }
    }
}
