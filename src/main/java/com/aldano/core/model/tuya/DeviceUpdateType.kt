/*
 * Lists the changes a device, mesh or group can report, each keyed by devId, meshId or groupId.
 * Because the interface is sealed, an exhaustive when must cover all nine.
 */
package com.aldano.core.model.tuya

sealed interface DeviceUpdateType {
    /**
     * dpStr holds dp data as a String and is not parsed here.
     */
    data class DpUpdate(val devId: String, val dpStr: String) : DeviceUpdateType
    data class StatusChanged(val devId: String, val online: Boolean) : DeviceUpdateType
    data class DeviceAdded(val devId: String) : DeviceUpdateType
    data class MeshAdded(val meshId: String) : DeviceUpdateType
    data class Removed(val devId: String) : DeviceUpdateType
    data class DevInfoUpdate(val devId: String) : DeviceUpdateType
    data class GroupDpUpdate(val groupId: Long, val dpStr: String) : DeviceUpdateType
    data class GroupAdded(val groupId: Long) : DeviceUpdateType
    data class GroupRemoved(val groupId: Long) : DeviceUpdateType
}
