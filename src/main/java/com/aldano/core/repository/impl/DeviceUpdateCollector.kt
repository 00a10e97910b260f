/*
 * Applies each device update from the observed flow to local state. Structural changes (added
 * devices, groups and meshes, plus info updates that pass the duplicate check) push a Unit into
 * the shared channel. Dp, group dp and online-status updates are written to the home data source
 * and then followed by a home-changed signal. The caller owns deviceInfoMap, and every duplicate
 * check reuses it.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.tuya.DeviceInfoKey
import com.aldano.core.model.tuya.DeviceUpdateType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 기기 이벤트(DpUpdate/GroupDpUpdate/StatusChanged/Removed/기타) 처리기.
 */
internal class DeviceUpdateCollector(
    private val homeId: Long,
    private val repository: HomeRepositoryImpl,
    private val deviceInfoMap: HashMap<String, DeviceInfoKey>,
    private val channel: Channel<Unit>,
) : FlowCollector<DeviceUpdateType> {

    /**
     * Each event is handled in turn; the collector keeps no state besides homeId and the
     * caller's deviceInfoMap.
     */
    override suspend fun emit(value: DeviceUpdateType) {
        handleDeviceUpdate(value)
    }

    private suspend fun handleDeviceUpdate(type: DeviceUpdateType) {
        Timber.d("device changed.. homeId: $homeId, deviceUpdateType: $type")
        when (type) {
            is DeviceUpdateType.DevInfoUpdate -> {
                // deviceInfoMap persists across emissions, so each check sees entries left by
                // earlier DevInfoUpdate events. trySend never suspends the collector.
                val changed = repository.hasDeviceInfoChanged(type.devId, deviceInfoMap)
                if (changed) channel.trySend(Unit)
            }
            is DeviceUpdateType.DeviceAdded,
            is DeviceUpdateType.GroupAdded,
            is DeviceUpdateType.GroupRemoved,
            is DeviceUpdateType.MeshAdded -> channel.trySend(Unit)
            is DeviceUpdateType.DpUpdate -> {
                // With cached dps, the switch dp is rebuilt from them plus the new dpStr, and the
                // cached operable, display and alarm fields are written back unchanged. Null means
                // the device is not in the SDK device cache, so the raw dpStr is stored instead.
                val currentDps = repository.tuyaDeviceDataSource.getDeviceDps(type.devId)
                if (currentDps != null) {
                    repository.homeDataSource.saveDeviceState(
                        type.devId,
                        repository.resolvePublishedSwitchDp(type.devId, currentDps, type.dpStr),
                        currentDps.operableDps,
                        currentDps.displayDps,
                        currentDps.sensorAlarmAt,
                    )
                } else {
                    // SDK 디바이스 캐시에 없는 기기 — 이벤트의 dpStr 원본으로 fallback
                    repository.homeDataSource.updateDeviceDps(type.devId, type.dpStr)
                }
                // Runs after either branch, once the write has finished.
                repository.emitHomeChanged()
            }
            is DeviceUpdateType.GroupDpUpdate -> {
                val group = repository.tuyaDeviceDataSource.getGroupDps(type.groupId)
                if (group == null) {
                    // SDK 그룹 캐시에 없으면 반영하지 않고 로그만 남긴다.
                    Timber.w("group dp update skipped, group not cached. groupId=${type.groupId}")
                    // Returning also skips the home-changed signal.
                    return
                }
                repository.homeDataSource.saveGroupState(type.groupId, group.switchDp, group.operableDps)
                repository.emitHomeChanged()
            }
            is DeviceUpdateType.StatusChanged -> {
                repository.homeDataSource.setDeviceOnline(type.devId, type.online)
                repository.emitHomeChanged()
            }
            is DeviceUpdateType.Removed -> {
                repository.homeDataSource.removeDevice(type.devId)
            }
        }
    }
}
