/*
 * Keeps a Room-backed local copy of homes, rooms, devices, groups, scenes and their data points,
 * and sends every read and write through HomeDao. UI beans are turned into entities by mapper
 * extensions before writing, and the observed home details are mapped back to HHomeBean on the way
 * out. saveHome writes a whole home snapshot in one replaceHomeEntities call, first filling in
 * shared devices, shared groups and missing data points from rows already stored. Other writers
 * change single rows: DP values, online, hidden or switch state. The order methods merge a
 * requested order with the stored one and write positional indexes, ascending for rooms and
 * descending for the home screen.
 */
package com.aldano.core.data.local.room.impl

import androidx.room.Transaction
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.data.local.room.dao.HomeDao
import com.aldano.core.data.local.room.entity.device.DeviceEntity
import com.aldano.core.data.local.room.entity.group.GroupEntity
import com.aldano.core.data.local.room.mapper.toDeviceBean
import com.aldano.core.data.local.room.mapper.toDeviceEntity
import com.aldano.core.data.local.room.mapper.toDisplayDpEntity
import com.aldano.core.data.local.room.mapper.toGroupBean
import com.aldano.core.data.local.room.mapper.toGroupEntity
import com.aldano.core.data.local.room.mapper.toGroupOperableDpEntity
import com.aldano.core.data.local.room.mapper.toHomeBean
import com.aldano.core.data.local.room.mapper.toHomeEntity
import com.aldano.core.data.local.room.mapper.toOperableDpEntity
import com.aldano.core.data.local.room.mapper.toRoomEntity
import com.aldano.core.data.local.room.mapper.toSceneEntity
import com.aldano.core.data.local.room.mapper.toSwitchDpEmbedded
import com.aldano.core.model.tuya.DeviceInfoKey
import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.model.tuya.RoomBizType
import com.aldano.core.model.tuya.TuyaProductSort
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HDisplayDp
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HOperableDp
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSwitchDp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber
import javax.inject.Inject

/**
 * Holds no state of its own besides the injected DAO and the mapped homes flow, so every result
 * comes from the database at call time.
 */
class HomeDataSourceImpl @Inject constructor(
    private val homeDao: HomeDao
) : HomeDataSource {
    companion object {
        /**
         * Builds the order for existing room items: ascending displayOrder, then RoomBizType
         * declaration order, then id. An item with no entity in the maps, or with a null order,
         * gets a null key, and compareBy sorts null before any number, so such items come first.
         */
        private fun roomItemComparator(
            deviceById: Map<String, DeviceEntity>,
            groupById: Map<String, GroupEntity>
        ): Comparator<RoomBizItem> {
            val comparator = compareBy<RoomBizItem> { item ->
                when (item.type) {
                    // Device ids are looked up as stored. Group maps are keyed by the group's Long
                    // id turned into a string, so RoomBizItem ids for groups must use that form.
                    RoomBizType.DEVICE -> deviceById[item.id]?.displayOrder
                    RoomBizType.GROUP -> groupById[item.id]?.displayOrder
                }
            }
            // The tie-breakers make the result deterministic. Device "b" and group "7" both at
            // order 1 are decided by type, and two devices at the same order are decided by id.
            return comparator
                .thenBy { it.type }
                .thenBy { it.id }
        }

        /**
         * Home-screen order is descending, so a larger homeDisplayOrder means nearer the top.
         * Missing entities or null orders map to Int.MIN_VALUE and sink to the end instead of the
         * start.
         */
        private fun homeItemComparator(
            deviceById: Map<String, DeviceEntity>,
            groupById: Map<String, GroupEntity>
        ): Comparator<RoomBizItem> {
            // compareByDescending reverses only this key; the type and id tie-breakers below stay
            // ascending.
            val comparator = compareByDescending<RoomBizItem> { item ->
                when (item.type) {
                    RoomBizType.DEVICE -> deviceById[item.id]?.homeDisplayOrder ?: Int.MIN_VALUE
                    RoomBizType.GROUP -> groupById[item.id]?.homeDisplayOrder ?: Int.MIN_VALUE
                }
            }
            return comparator
                .thenBy { it.type }
                .thenBy { it.id }
        }
    }

    /**
     * Every caller gets the same flow instance, built once at construction from the DAO's observed
     * home details.
     */
    override fun observeHomes(): Flow<List<HHomeBean>> {
        return homesFlow
    }

    override suspend fun hasHome(homeId: Long): Boolean {
        return homeDao.hasHome(homeId)
    }

    /**
     * Answered by the same hasHome query, so it is true exactly when a row for homeId is stored.
     */
    override suspend fun isSharedOrderEnabled(homeId: Long): Boolean = homeDao.hasHome(homeId)

    override suspend fun saveHomes(homes: List<HHomeBean>) {
        // An empty list makes no DAO call at all, so nothing is upserted or deleted.
        if (homes.isEmpty()) return
        homeDao.upsertHomes(homes.map { it.toHomeEntity() })
    }

    override suspend fun deleteHome(homeId: Long) = deleteHomes(listOf(homeId))

    /**
     * An empty id list is treated as "delete everything" and runs clearHomes. deleteHome always
     * passes one id, so it never reaches that branch.
     */
    override suspend fun deleteHomes(homeIds: List<Long>) {
        if (homeIds.isEmpty()) {
            clearHomes()
        } else {
            homeDao.deleteHomesByIds(homeIds)
        }
    }

    /**
     * Each scene is stamped with homeId during mapping, and the DAO replaces the home's scene set
     * with this list.
     */
    override suspend fun saveScenes(homeId: Long, scenes: List<HScene>) {
        homeDao.replaceScenes(homeId, scenes.map { it.toSceneEntity(homeId) })
    }

    /**
     * Applies a raw DP string to a stored device, but only writes Boolean values. With
     * device.switchDp.dp == "1", the string {"1":true,"2":50} updates the switch column and the DP
     * row for "1"; "2" parses as Int 50 and is skipped. An unknown devId is logged and ignored.
     */
    override suspend fun updateDeviceDps(devId: String, dpStr: String) {
        val device = homeDao.getDeviceById(devId)
        if (device == null) {
            Timber.w("updateDeviceDp failure, not found device.. devId=$devId")
            return
        }

        // Parse and DAO exceptions are logged rather than thrown, so callers cannot tell a failed
        // update from a successful one.
        try {
            val dps = parseDpString(dpStr)

            // device.switchDp를 기반으로 O(1) lookup으로 switchDp 업데이트
            dps.forEach { (dpKey, value) ->
                if (value !is Boolean) return@forEach

                // The switch column on the device row is kept in step with the DP table only when
                // the key matches the device's own switch DP code.
                if (dpKey == device.switchDp?.dp) {
                    homeDao.updateSwitchDpValue(devId, dpKey, value)
                }

                // 모든 Boolean DP를 업데이트 (스위치 포함)
                homeDao.updateDeviceDpValue(devId, dpKey, value)
            }
        } catch (e: Exception) {
            Timber.e(e, "updateDeviceDp failure, devId=$devId, dpStr=$dpStr, error: $e")
        }
    }

    override suspend fun setDeviceOnline(devId: String, isOnline: Boolean) {
        homeDao.setDeviceOnline(devId, isOnline)
    }

    override suspend fun setSceneEnabled(sceneId: String, isEnabled: Boolean) {
        homeDao.setSceneEnabled(sceneId, isEnabled)
    }

    /**
     * Writes a device's switch, alarm time and DP lists together. An unknown devId is only logged
     * and causes no write.
     */
    override suspend fun saveDeviceState(
        devId: String,
        switchDp: HSwitchDp?,
        operableDps: List<HOperableDp>,
        displayDps: List<HDisplayDp>,
        sensorAlarmAt: Long?
    ) {
        val device = homeDao.getDeviceById(devId)
        if (device == null) {
            Timber.w("replaceDeviceDps failure, not found device.. devId=$devId")
            return
        }

        try {
            val switchDpEmbedded = switchDp?.toSwitchDpEmbedded()

            // The switch columns are rewritten only when the mapped switch or sensorAlarmAt
            // differs from the stored row; the switch check relies on equals of the embedded type.
            // A null switchDp against a stored switch clears all three columns.
            if (switchDpEmbedded != device.switchDp || sensorAlarmAt != device.sensorAlarmAt) {
                homeDao.updateDeviceSwitch(
                    deviceId = devId,
                    switchDpType = switchDpEmbedded?.type,
                    switchDpValue = switchDpEmbedded?.value,
                    switchDpCode = switchDpEmbedded?.dp,
                    sensorAlarmAt = sensorAlarmAt
                )
            }

            // Operable and display DP rows are always rebuilt for this device, even when the
            // switch was unchanged. Empty lists leave the device with no rows of that kind.
            val sceneEntities = operableDps.map { it.toOperableDpEntity(devId) }
            val displayDpEntities = displayDps.map { it.toDisplayDpEntity(devId) }
            homeDao.replaceDeviceDps(devId, sceneEntities, displayDpEntities)
        } catch (e: Exception) {
            Timber.e(e, "replaceDeviceDps failure, devId=$devId, error: $e")
        }
    }

    /**
     * Same pattern as saveDeviceState for groups: look up the row, update the switch only when it
     * changed, then replace the group's operable DPs. There are no display DPs or alarm time here.
     */
    override suspend fun saveGroupState(
        groupId: Long,
        switchDp: HSwitchDp?,
        operableDps: List<HOperableDp>
    ) {
        val group = homeDao.getGroupById(groupId)
        if (group == null) {
            Timber.w("replaceGroupDps failure, not found group.. groupId=$groupId")
            return
        }

        try {
            val switchDpEmbedded = switchDp?.toSwitchDpEmbedded()

            // Comparing before writing skips a redundant update when the incoming switch equals
            // the stored one.
            if (switchDpEmbedded != group.switchDp) {
                homeDao.updateGroupSwitch(
                    groupId = groupId,
                    switchDpType = switchDpEmbedded?.type,
                    switchDpValue = switchDpEmbedded?.value,
                    switchDpCode = switchDpEmbedded?.dp
                )
            }

            // Every group operable DP row is replaced with this list, keyed by groupId.
            val sceneEntities = operableDps.map { it.toGroupOperableDpEntity(groupId) }
            homeDao.replaceGroupDps(groupId, sceneEntities)
        } catch (e: Exception) {
            Timber.e(e, "replaceGroupDps failure, groupId=$groupId, error: $e")
        }
    }

    /**
     * Deletes data-point and scene rows first, then groups, devices and rooms, and homes last, so
     * dependent rows go before the rows they refer to.
     */
    @Transaction
    override suspend fun clearHomes() {
        homeDao.clearDeviceOperableDps()
        homeDao.clearDeviceDisplayDps()
        homeDao.clearGroupOperableDps()
        homeDao.clearScenes()
        homeDao.clearGroups()
        homeDao.clearDevices()
        homeDao.clearRooms()
        homeDao.clearHomes()
    }

    /** The stored copy of the fields that decide whether the device list must be rebuilt. */
    override suspend fun getDeviceInfoKey(devId: String): DeviceInfoKey? {
        // Returns null when no row exists for devId, so there is no stored key to compare against.
        val device = homeDao.getDeviceById(devId) ?: return null
        return DeviceInfoKey(device.name, device.iconUrl, device.roomId, device.deviceCategory)
    }

    /**
     * Gives null when the device is not stored; otherwise pairs its name with its owning home id.
     */
    override suspend fun getDeviceNameAndHomeId(devId: String): Pair<String, Long>? {
        val device = homeDao.getDeviceById(devId) ?: return null
        return device.name to device.homeId
    }

    /**
     * When the incoming home has no shared devices, they are rebuilt from storage. First come this
     * home's share-flagged devices; if there are none, every stored device from any home is used,
     * including this home's own. Shared groups follow the same fallback unless the bean already
     * carries some. If sharedDevices is non-empty, the bean is used unchanged, even when its
     * sharedGroups are empty.
     */
    override suspend fun saveHome(home: HHomeBean) {
        val homeWithShared = if (home.sharedDevices.isEmpty()) {
            val homeDeviceData = homeDao.getDevicesWithDpsByHome(home.id)
            val allDeviceData = homeDeviceData
                .filter { it.device.isShare }
                .ifEmpty { homeDao.getAllDevicesWithDps() }
                .map { it.toDeviceBean() }

            val sharedGroups = if (home.sharedGroups.isNotEmpty()) {
                home.sharedGroups
            } else {
                val homeGroupData = homeDao.getGroupsWithDpsByHome(home.id)
                homeGroupData.filter { it.group.isShare }
                    .ifEmpty { homeDao.getAllGroupsWithDps() }
                    .map { it.toGroupBean() }
            }

            home.copy(sharedDevices = allDeviceData, sharedGroups = sharedGroups)
        } else {
            home
        }

        // Rooms and scenes are stamped with the home id so the replace call scopes them to this
        // home.
        val roomEntities =
            homeWithShared.rooms.map { room -> room.toRoomEntity(homeWithShared.id) }
        val sceneEntities =
            homeWithShared.scenes.map { scene -> scene.toSceneEntity(homeWithShared.id) }

        // Own groups are written with isShare = false and shared groups with isShare = true, all
        // under the same home id.
        val groupEntities =
            homeWithShared.groups.map { group -> group.toGroupEntity(homeWithShared.id, isShare = false) } +
                    homeWithShared.sharedGroups.map { group -> group.toGroupEntity(homeWithShared.id, isShare = true) }

        // Operable DP rows are collected from both own and shared groups and keyed by each group's
        // id.
        val groupOperableDpEntities = homeWithShared.groups.plus(homeWithShared.sharedGroups)
            .flatMap { group ->
                group.operableDps.map { dp -> dp.toGroupOperableDpEntity(group.id) }
            }

        // Stored DPs are read only if some device lacks operable or display DPs, which avoids the
        // query when every bean is complete.
        val devices = homeWithShared.devices + homeWithShared.sharedDevices
        val devicesWithSensorDps = if (devices.any { it.displayDps.isEmpty() || it.operableDps.isEmpty() }) {
            homeDao.getDevicesWithDpsByHome(homeWithShared.id).associateBy { it.device.id }
        } else {
            emptyMap()
        }

        // Device + HomeId pairs
        val triples: List<Pair<HDeviceBean, Long>> = devices.map { device ->
            val sensorDps = devicesWithSensorDps[device.id]
            // Fills only the empty lists from storage. A device with operableDps [x] and no
            // displayDps keeps [x] and takes its display DPs from the stored row. Devices with no
            // stored row stay as they are.
            val updatedDevice = if (sensorDps != null && (device.operableDps.isEmpty() || device.displayDps.isEmpty())) {
                val dpFromDb = sensorDps.toDeviceBean()

                val operableDps = device.operableDps.ifEmpty { dpFromDb.operableDps }
                val displayDps = device.displayDps.ifEmpty { dpFromDb.displayDps }

                // switchDp fallback: null이고 operableDps/displayDps 둘 다 empty일 때
                val switchDp = device.switchDp ?: if (device.operableDps.isEmpty() && device.displayDps.isEmpty()) dpFromDb.switchDp else null

                device.copy(
                    switchDp = switchDp,
                    operableDps = operableDps,
                    displayDps = displayDps
                )
            } else {
                device
            }
            // Every device is paired with the same home id, including shared devices that came
            // from other homes.
            updatedDevice to homeWithShared.id
        }

        // Builds device rows plus flattened operable and display DP rows from the patched devices,
        // so fallbacks reach the database.
        val deviceEntities = triples.map { (device, homeId) -> device.toDeviceEntity(homeId) }
        val sceneDpEntities = triples.flatMap { (device, _) ->
            device.operableDps.map { dp -> dp.toOperableDpEntity(device.id) }
        }
        val displayDpEntities = triples.flatMap { (device, _) ->
            device.displayDps.map { dp -> dp.toDisplayDpEntity(device.id) }
        }

        // The arguments are positional, so their order must match the DAO signature; swapping two
        // lists of the same type would still compile.
        homeDao.replaceHomeEntities(
            homeWithShared.toHomeEntity(),
            roomEntities,
            deviceEntities,
            groupEntities,
            sceneDpEntities,
            displayDpEntities,
            groupOperableDpEntities,
            sceneEntities
        )
    }

    override suspend fun setDeviceHidden(devId: String, isHidden: Boolean) {
        homeDao.setDeviceHidden(devId, isHidden)
    }

    /**
     * Reorders non-shared devices in one room from 0 upward. Room devices A(0), B(1), C(2) with
     * request [C, X, C] give [C], then append A and B in stored order, writing C=0, A=1, B=2.
     * Empty input, an empty home or an empty room returns with no write.
     */
    override suspend fun updateRoomDeviceOrder(
        homeId: Long,
        roomId: Long,
        orderedDeviceIds: List<String>
    ) {
        if (orderedDeviceIds.isEmpty()) return
        val homeDevices = homeDao.getDevicesByHome(homeId)
        if (homeDevices.isEmpty()) return
        val roomDevices = homeDevices
            .filter { it.roomId == roomId && !it.isShare }
        if (roomDevices.isEmpty()) return

        val roomDeviceIds = roomDevices.associateBy { it.id }
        // Devices not named in the request keep their relative order, by displayOrder and then id,
        // after the requested ones.
        val effectiveOrder = roomDevices
            .sortedWith(compareBy<DeviceEntity> { it.displayOrder }.thenBy { it.id })
            .map { it.id }
        val normalized = orderedDeviceIds
            .distinct()
            .filter { it in roomDeviceIds.keys }
            .toMutableList()
        val deviceToOrder = effectiveOrder
            .filterNot { it in normalized }
            .let { normalized + it }
            .withIndex()
            .map { it.value to it.index }

        // Groups are passed as an empty list, so only device room orders are written.
        homeDao.updateRoomOrders(deviceToOrder, emptyList())
    }

    /**
     * Numbers home-screen order descending, with the first item highest. Shared devices are not
     * filtered out here. For merged [C, A, B] the writes are C=2, A=1, B=0, so the last item
     * always gets 0.
     */
    override suspend fun updateHomeDeviceOrder(homeId: Long, orderedDeviceIds: List<String>) {
        if (orderedDeviceIds.isEmpty()) return
        val homeDevices = homeDao.getDevicesByHome(homeId)
        if (homeDevices.isEmpty()) return

        val deviceById = homeDevices.associateBy { it.id }
        // Unrequested devices keep their current descending homeDisplayOrder after the requested
        // ones.
        val effectiveOrder = homeDevices
            .sortedByDescending { it.homeDisplayOrder }
            .map { it.id }
        val normalized = orderedDeviceIds
            .distinct()
            .filter { it in deviceById.keys }
            .toMutableList()
        val orderedWithFallback = normalized + effectiveOrder.filterNot { it in normalized }
        val minimumOrder = orderedWithFallback.size - 1

        homeDao.updateHomeOrders(
            deviceOrders = orderedWithFallback.mapIndexed { index, id -> id to minimumOrder - index },
            groupOrders = emptyList()
        )
    }

    /**
     * Seeds a home with copies of every stored device and group, changing only homeId on each
     * copy. Any existing shared device returns at once, which also skips the group step. An empty
     * device table skips the device write but still seeds groups.
     */
    override suspend fun ensureSharedDevicesCached(homeId: Long) {
        val homeDevices = homeDao.getDevicesByHome(homeId)
        if (homeDevices.any { it.isShare }) return

        val allDevices = homeDao.getAllDevicesWithDps()
        if (allDevices.isNotEmpty()) {
            homeDao.replaceSharedDevices(
                receivingHomeId = homeId,
                devices = allDevices.map { it.device.copy(homeId = homeId) },
                operableDps = allDevices.flatMap { it.operableDps },
                displayDps = allDevices.flatMap { d -> d.displayDps }
            )
        }

        val homeGroups = homeDao.getGroupsByHome(homeId)
        // Groups are seeded only when the home has no share-flagged group and at least one group
        // is stored.
        if (homeGroups.any { it.isShare }) return

        val allGroupDetails = homeDao.getAllGroupsWithDps()
        if (allGroupDetails.isEmpty()) return
        homeDao.replaceSharedGroups(
            receivingHomeId = homeId,
            groups = allGroupDetails.map { it.group.copy(homeId = homeId) },
            operableDps = allGroupDetails.flatMap { group -> group.operableDps }
        )
    }

    /**
     * Reorders devices and groups of one room together, from 0 upward, over one index space shared
     * by both types. Merged [group 5, device a, device b] writes group 5=0, a=1, b=2.
     */
    override suspend fun updateRoomItemOrder(
        homeId: Long,
        roomId: Long,
        orderedItems: List<RoomBizItem>
    ) {
        if (orderedItems.isEmpty()) return
        val homeDevices = homeDao.getDevicesByHome(homeId)
        val homeGroups = homeDao.getGroupsByHome(homeId)

        val roomDevices = homeDevices
            .filter { it.roomId == roomId && !it.isShare }
        val roomGroups = homeGroups
            .filter { it.roomId == roomId && !it.isShare }

        if (roomDevices.isEmpty() && roomGroups.isEmpty()) return

        val roomDeviceById = roomDevices.associateBy { it.id }
        val roomGroupById = roomGroups.associateBy { it.id.toString() }
        // Group ids become strings so both types fit in RoomBizItem; shared items are excluded
        // before merging.
        val effectiveOrder = (roomDevices.map { RoomBizItem(it.id, RoomBizType.DEVICE) } +
            roomGroups.map { RoomBizItem(it.id.toString(), RoomBizType.GROUP) })
            .sortedWith(roomItemComparator(roomDeviceById, roomGroupById))
        // Keys combine type and id because a device id "12" and group 12 would otherwise collide.
        // Duplicates keep their first position.
        val normalizedRequests = orderedItems.distinctBy { "${it.type}:${it.id}" }
        val orderedPrefix = normalizedRequests.filter { item ->
            when (item.type) {
                RoomBizType.DEVICE -> roomDeviceById.containsKey(item.id)
                RoomBizType.GROUP -> roomGroupById.containsKey(item.id)
            }
        }
        // Requested room members come first, then every other room item in comparator order, each
        // added once through the key set.
        val mergedOrder = orderedPrefix.toMutableList().apply {
            val existingKeys = this.map { "${it.type}:${it.id}" }.toHashSet()
            effectiveOrder.forEach { key ->
                if (!existingKeys.contains("${key.type}:${key.id}")) {
                    add(key)
                }
            }
        }

        val deviceOrders = mergedOrder.mapIndexedNotNull { index, item ->
            if (item.type != RoomBizType.DEVICE) return@mapIndexedNotNull null
            item.id to index
        }
        val groupOrders = mergedOrder.mapIndexedNotNull { index, item ->
            if (item.type != RoomBizType.GROUP) return@mapIndexedNotNull null
            val group = roomGroupById[item.id] ?: return@mapIndexedNotNull null
            group.id to index
        }

        homeDao.updateRoomOrders(deviceOrders, groupOrders)
    }

    /**
     * Same merge as updateRoomItemOrder over all non-shared home items, but numbered descending.
     * Merged [device a, group 5, device b] writes a=2, 5=1, b=0.
     */
    override suspend fun updateHomeItemOrder(homeId: Long, orderedItems: List<RoomBizItem>) {
        if (orderedItems.isEmpty()) return
        val homeDevices = homeDao.getDevicesByHome(homeId).filter { !it.isShare }
        val homeGroups = homeDao.getGroupsByHome(homeId).filter { !it.isShare }

        if (homeDevices.isEmpty() && homeGroups.isEmpty()) return

        val deviceById = homeDevices.associateBy { it.id }
        val groupById = homeGroups.associateBy { it.id.toString() }
        val effectiveOrder = (homeDevices.map { RoomBizItem(it.id, RoomBizType.DEVICE) } +
            homeGroups.map { RoomBizItem(it.id.toString(), RoomBizType.GROUP) })
            .sortedWith(homeItemComparator(deviceById, groupById))
        val normalizedRequests = orderedItems.distinctBy { "${it.type}:${it.id}" }
        val orderedPrefix = normalizedRequests.filter { item ->
            when (item.type) {
                RoomBizType.DEVICE -> deviceById.containsKey(item.id)
                RoomBizType.GROUP -> groupById.containsKey(item.id)
            }
        }
        val mergedOrder = orderedPrefix.toMutableList().apply {
            val existingKeys = this.map { "${it.type}:${it.id}" }.toHashSet()
            effectiveOrder.forEach { key ->
                if (!existingKeys.contains("${key.type}:${key.id}")) {
                    add(key)
                }
            }
        }

        val minimumOrder = mergedOrder.size - 1
        val deviceOrders = mergedOrder.mapIndexedNotNull { index, item ->
            if (item.type != RoomBizType.DEVICE) return@mapIndexedNotNull null
            item.id to minimumOrder - index
        }
        val groupOrders = mergedOrder.mapIndexedNotNull { index, item ->
            if (item.type != RoomBizType.GROUP) return@mapIndexedNotNull null
            val group = groupById[item.id] ?: return@mapIndexedNotNull null
            group.id to minimumOrder - index
        }

        homeDao.updateHomeOrders(deviceOrders, groupOrders)
    }

    /**
     * Stores the sort list for the home unchanged; the DAO replaces any earlier list.
     */
    override suspend fun saveProductSorts(homeId: Long, orders: List<TuyaProductSort>) {
        homeDao.replaceProductSorts(homeId, orders)
    }

    override suspend fun setGroupHidden(groupId: Long, isHidden: Boolean) {
        homeDao.setGroupHidden(groupId, isHidden)
    }

    /**
     * Only requested scenes that exist are indexed from 0. Scenes s1, s2, s3 with request [s3, s1]
     * write s3=0 and s1=1, and s2 keeps its old value.
     */
    override suspend fun updateSceneOrder(homeId: Long, orderedSceneIds: List<String>) {
        if (orderedSceneIds.isEmpty()) return
        val homeScenes = homeDao.getScenesByHome(homeId)
        if (homeScenes.isEmpty()) return

        val sceneIds = homeScenes.associateBy { it.id }
        val normalized = orderedSceneIds
            .distinct()
            .filter { it in sceneIds.keys }
        // A request naming no stored scene causes no write.
        if (normalized.isEmpty()) return

        homeDao.updateSceneOrders(normalized.mapIndexed { index, sceneId -> sceneId to index })
    }

    /**
     * The device's data-point rows are deleted before the device row itself.
     */
    @Transaction
    override suspend fun removeDevice(devId: String) {
        homeDao.deleteDeviceOperableDps(devId)
        homeDao.deleteDeviceDisplayDps(devId)
        homeDao.deleteDevice(devId)
    }

    @Transaction
    override suspend fun deleteScene(sceneId: String) {
        homeDao.deleteSceneById(sceneId)
    }

    @Transaction
    override suspend fun deleteGroup(groupId: Long) {
        homeDao.deleteGroupById(groupId)
    }

    /**
     * Reads a flat JSON-like object by splitting on commas and colons.
     * {"1":true,"3":"auto","4":25} gives 1=true, 3="auto", 4=25. An entry whose text holds another
     * ':' splits into more than two parts and is dropped. Non-integer numbers such as 1.5 stay
     * strings, and an empty string yields an empty map.
     */
    private fun parseDpString(dpStr: String): Map<String, Any> {
        return dpStr.removeSurrounding("{", "}")
            .split(",")
            .mapNotNull {
                val parts = it.split(":")
                if (parts.size == 2) {
                    val dpCode = parts[0].trim().removeSurrounding("\"")
                    val rawValue = parts[1].trim()
                    val value = when {
                        rawValue == "true" -> true
                        rawValue == "false" -> false
                        rawValue.startsWith("\"") -> rawValue.removeSurrounding("\"")
                        else -> rawValue.toIntOrNull() ?: rawValue
                    }
                    dpCode to value
                } else null
            }
            .toMap()
    }

    /**
     * Each emission of stored home details is mapped to a list of HHomeBean, so observers see
     * every change the DAO's query reports.
     */
    private val homesFlow = homeDao.observeHomeDetails().map { homes -> homes.map { it.toHomeBean() } }


}
