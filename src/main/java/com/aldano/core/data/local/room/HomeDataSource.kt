/*
 * Contract for the locally stored home tree: homes are read as a Flow, and every other member is a
 * suspend write or lookup keyed by a home, group, room, device or scene id.
 */
package com.aldano.core.data.local.room

import com.aldano.core.model.tuya.DeviceInfoKey

import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.model.tuya.TuyaProductSort
import com.aldano.core.model.ui.HDisplayDp
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HOperableDp
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSwitchDp
import kotlinx.coroutines.flow.Flow

interface HomeDataSource {
	fun observeHomes(): Flow<List<HHomeBean>>
	suspend fun saveHomes(homes: List<HHomeBean>)
	suspend fun saveHome(home: HHomeBean)
	suspend fun deleteHome(homeId: Long)

	/**
	 * switchDp is nullable, so callers may save a group's state without a switch point.
	 */
	suspend fun saveGroupState(groupId: Long, switchDp: HSwitchDp?, operableDps: List<HOperableDp>)
	suspend fun setGroupHidden(groupId: Long, isHidden: Boolean)
	suspend fun deleteGroup(groupId: Long)

	/**
	 * Room-level order and home-level order are written by separate calls, each taking the items
	 * in their new sequence.
	 */
	suspend fun updateRoomItemOrder(homeId: Long, roomId: Long, orderedItems: List<RoomBizItem>)
	suspend fun updateHomeItemOrder(homeId: Long, orderedItems: List<RoomBizItem>)

	/**
	 * The nullable result means callers need a path for a device the store cannot resolve.
	 */
	suspend fun getDeviceNameAndHomeId(devId: String): Pair<String, Long>?
	suspend fun getDeviceInfoKey(devId: String): DeviceInfoKey?

	suspend fun saveScenes(homeId: Long, scenes: List<com.aldano.core.model.ui.HScene>)
	suspend fun saveProductSorts(homeId: Long, orders: List<TuyaProductSort>)
	suspend fun updateSceneOrder(homeId: Long, orderedSceneIds: List<String>)
	suspend fun setSceneEnabled(sceneId: String, isEnabled: Boolean)
	suspend fun deleteScene(sceneId: String)

	suspend fun hasHome(homeId: Long): Boolean
	/**
	 * The server's shared product order is applied only to homes kept in the local store.
	 */
	suspend fun isSharedOrderEnabled(homeId: Long): Boolean
	suspend fun deleteHomes(homeIds: List<Long>)
	suspend fun clearHomes()

	/**
	 * sensorAlarmAt is nullable, so a device state may be saved with no alarm time.
	 */
	suspend fun saveDeviceState(
		devId: String,
		switchDp: HSwitchDp?,
		operableDps: List<HOperableDp>,
		displayDps: List<HDisplayDp>,
		sensorAlarmAt: Long?
	)
	/**
	 * dpStr is passed as a raw String, unlike the typed point lists that saveDeviceState takes.
	 */
	suspend fun updateDeviceDps(devId: String, dpStr: String)
	suspend fun setDeviceOnline(devId: String, isOnline: Boolean)
	suspend fun setDeviceHidden(devId: String, isHidden: Boolean)
	suspend fun updateRoomDeviceOrder(homeId: Long, roomId: Long, orderedDeviceIds: List<String>)
	suspend fun updateHomeDeviceOrder(homeId: Long, orderedDeviceIds: List<String>)
	suspend fun removeDevice(devId: String)
	suspend fun ensureSharedDevicesCached(homeId: Long)
}
