/*
 * Applies each device update from the observed flow to local state. Structural changes (added
 * devices, groups and meshes, plus info updates that pass the duplicate check) push a Unit into
 * the shared channel. Dp, group dp and online-status updates are written to the home data source
 * and then followed by reconnectDevices. The caller owns deviceInfoMap, and every duplicate check
 * reuses it.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.tuya.DeviceInfoKey
import com.aldano.core.model.tuya.DeviceUpdateType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class RegisterDeviceCollector(
    private val homeId: Long,
    private val homeRepository: HomeRepositoryImpl,
    private val deviceInfoMap: HashMap<String, DeviceInfoKey>,
    private val channel: Channel<Unit>,
) : FlowCollector<DeviceUpdateType> {
    override suspend fun emit(value: DeviceUpdateType) = handleUpdate(value)

    private suspend fun handleUpdate(type: DeviceUpdateType) {
        Timber.d("device changed.. homeId: $homeId, deviceUpdateType: $type")
        when (type) {
            is DeviceUpdateType.DevInfoUpdate -> {
                // deviceInfoMap persists across emissions, so each check sees entries left by
                // earlier DevInfoUpdate events. trySend never suspends the collector.
                val bothAvailable = homeRepository.isDuplicateDeviceAsync(type.devId, deviceInfoMap)
                if (bothAvailable) channel.trySend(Unit)
            }
            is DeviceUpdateType.DeviceAdded,
            is DeviceUpdateType.GroupAdded,
            is DeviceUpdateType.GroupRemoved,
            is DeviceUpdateType.MeshAdded -> channel.trySend(Unit)
            is DeviceUpdateType.DpUpdate -> {
                // With cached dps, the switch dp is rebuilt from them plus the new dpStr, and the
                // cached operable, display and alarm fields are written back unchanged. Without
                // cached dps, only the raw dpStr is stored.
                val currentDps = homeRepository.tuyaDeviceDataSource.getDeviceDps(type.devId)
                if (currentDps != null) {
                    homeRepository.homeDataSource.updateDeviceDps(
                        type.devId, homeRepository.buildSwitchDp(type.devId, currentDps, type.dpStr),
                        currentDps.operableDps, currentDps.displayDps, currentDps.sensorAlarmAt,
                    )
                } else {
                    homeRepository.homeDataSource.updateDeviceDpStr(type.devId, type.dpStr)
                }
                // Dp and status writes each finish before reconnectDevices is called.
                homeRepository.reconnectDevices()
            }
            is DeviceUpdateType.GroupDpUpdate -> {
                // An uncached group returns from the handler early, so neither the write nor
                // reconnectDevices happens for that update.
                val currentDps = homeRepository.tuyaDeviceDataSource.getGroupDps(type.groupId) ?: run {
                    Timber.w("group dp update skipped, group not cached. groupId=${type.groupId}")
                    return
                }
                homeRepository.homeDataSource.updateGroupDps(type.groupId, currentDps.switchDp, currentDps.operableDps)
                homeRepository.reconnectDevices()
            }
            is DeviceUpdateType.StatusChanged -> {
                homeRepository.homeDataSource.updateDeviceOnline(type.devId, type.isOnline)
                homeRepository.reconnectDevices()
            }
            is DeviceUpdateType.Removed -> { homeRepository.homeDataSource.removeDevice(type.devId) }
        }
    }
}
