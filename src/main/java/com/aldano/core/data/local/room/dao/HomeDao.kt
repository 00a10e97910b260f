/*
 * Keeps the local Room copy of homes, rooms, devices, groups, their datapoint rows and scenes, and
 * lets callers read, update and replace it. Homes, rooms, devices and groups go in with
 * insert-ignore, while datapoint rows use insert-replace, so re-inserting a dp row overwrites it.
 * Child rows are removed by explicit delete queries. The bulk replace methods run those deletes
 * before the inserts inside one transaction, so everything commits or rolls back together. Device
 * and group inserts first drop room ids that no known room carries, and home details are observed
 * as a Flow.
 */
package com.aldano.core.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.aldano.core.data.local.room.entity.device.DeviceEntity
import com.aldano.core.data.local.room.entity.device.DisplayDpEntity
import com.aldano.core.data.local.room.entity.device.OperableDpEntity
import com.aldano.core.data.local.room.entity.group.GroupEntity
import com.aldano.core.data.local.room.entity.group.GroupOperableDpEntity
import com.aldano.core.data.local.room.entity.home.HomeEntity
import com.aldano.core.data.local.room.entity.home.RoomEntity
import com.aldano.core.data.local.room.entity.scene.SceneEntity
import com.aldano.core.data.local.room.relation.DeviceWithOperableDps
import com.aldano.core.data.local.room.relation.GroupWithDps
import com.aldano.core.data.local.room.relation.HomeWithDetails
import com.aldano.core.model.tuya.RoomBizType
import com.aldano.core.model.tuya.TuyaProductSort
import com.aldano.core.model.ui.HSwitchType
import kotlinx.coroutines.flow.Flow

@Dao
interface HomeDao {
    // ── Insert ─────────────────────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertHomes(homes: List<HomeEntity>)

    /**
     * Unlike insertHomes, which skips a home whose key is already stored, this inserts new homes
     * and updates stored ones in place. replaceHomeEntities uses it so the home row is refreshed
     * without being deleted.
     */
    @Upsert
    suspend fun upsertHomes(homes: List<HomeEntity>)

    /**
     * Rooms, devices and groups whose key is already stored are skipped and the stored row is
     * kept. Callers that want fresh rows delete the old ones first, as the replace methods do.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertRooms(rooms: List<RoomEntity>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDeviceEntities(devices: List<DeviceEntity>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertGroupEntities(groups: List<GroupEntity>)

    /**
     * Datapoint rows use REPLACE: a row whose key is already stored is removed and written again
     * with the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOperableDps(dps: List<OperableDpEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDisplayDps(dps: List<DisplayDpEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGroupDps(dps: List<GroupOperableDpEntity>)

    // ── Delete ─────────────────────────────────────────────────────────────

    @Query("DELETE FROM devices WHERE id IN (:deviceIds)")
    suspend fun deleteDevicesByIds(deviceIds: List<String>)

    @Query("DELETE FROM groups WHERE id IN (:groupIds)")
    suspend fun deleteGroupsByIds(groupIds: List<Long>)

    @Query("DELETE FROM homes WHERE id IN (:homeIds)")
    suspend fun deleteHomesByIds(homeIds: List<Long>)

    @Query("DELETE FROM rooms WHERE homeId = :homeId")
    suspend fun deleteHomeRooms(homeId: Long)

    @Query("DELETE FROM devices WHERE homeId = :homeId")
    suspend fun deleteHomeDevices(homeId: Long)

    @Query("DELETE FROM groups WHERE homeId = :homeId")
    suspend fun deleteHomeGroups(homeId: Long)

    /**
     * The subquery finds the home's devices through the devices table, so this must run while
     * those device rows still exist. After deleteHomeDevices it would match nothing and leave the
     * dp rows behind.
     */
    @Query("DELETE FROM device_display_dps WHERE deviceId IN (SELECT id FROM devices WHERE homeId = :homeId)")
    suspend fun deleteHomeDisplayDps(homeId: Long)

    @Query("DELETE FROM device_operable_dps WHERE deviceId IN (SELECT id FROM devices WHERE homeId = :homeId)")
    suspend fun deleteHomeOperableDps(homeId: Long)

    @Transaction
    @Query("DELETE FROM devices WHERE id = :devId")
    suspend fun deleteDevice(devId: String)

    @Query("DELETE FROM device_operable_dps WHERE deviceId = :devId")
    suspend fun deleteDeviceOperableDps(devId: String)

    @Query("DELETE FROM device_display_dps WHERE deviceId = :devId")
    suspend fun deleteDeviceDisplayDps(devId: String)

    /**
     * This removes only the group's rows in group_operable_dps; the group row itself stays, and
     * deleteGroupById removes that.
     */
    @Query("DELETE FROM group_operable_dps WHERE groupId = :groupId")
    suspend fun deleteGroup(groupId: Long)

    @Query("DELETE FROM scene WHERE homeId = :homeId")
    suspend fun deleteHomeScenes(homeId: Long)

    @Query("DELETE FROM scene WHERE id = :sceneId")
    suspend fun deleteSceneById(sceneId: String)

    /**
     * The clear methods empty a whole table regardless of home; replaceAllHomes calls all of them
     * before refilling.
     */
    @Query("DELETE FROM group_operable_dps")
    suspend fun clearGroupOperableDps()

    @Query("DELETE FROM device_display_dps")
    suspend fun clearDeviceDisplayDps()

    @Query("DELETE FROM device_operable_dps")
    suspend fun clearDeviceOperableDps()

    @Query("DELETE FROM groups")
    suspend fun clearGroups()

    @Query("DELETE FROM devices")
    suspend fun clearDevices()

    @Query("DELETE FROM scene")
    suspend fun clearScenes()

    @Query("DELETE FROM rooms")
    suspend fun clearRooms()

    // ── Reads ──────────────────────────────────────────────────────────────

    @Transaction
    @Query("SELECT * FROM devices")
    suspend fun getAllDevicesWithDps(): List<DeviceWithOperableDps>

    @Transaction
    @Query("SELECT * FROM devices WHERE homeId = :homeId")
    suspend fun getDevicesWithDpsByHome(homeId: Long): List<DeviceWithOperableDps>

    @Query("SELECT * FROM devices WHERE homeId = :homeId")
    suspend fun getDevicesByHome(homeId: Long): List<DeviceEntity>

    @Query("SELECT * FROM devices WHERE id = :devId")
    suspend fun getDeviceById(devId: String): DeviceEntity?

    @Query("SELECT EXISTS(SELECT 1 FROM homes WHERE id = :homeId)")
    suspend fun hasHome(homeId: Long): Boolean

    @Query("SELECT COUNT(*) FROM devices WHERE homeId = :homeId")
    suspend fun getHomeDeviceCount(homeId: Long): Int

    @Query("SELECT id FROM homes")
    suspend fun getAllHomeIds(): List<Long>

    /**
     * Returns room ids across every home; insertDevices and insertGroups use this set when no
     * validRoomIds are passed.
     */
    @Query("SELECT id FROM rooms")
    suspend fun getAllRoomIds(): List<Long>

    @Transaction
    @Query("SELECT * FROM groups")
    suspend fun getAllGroupsWithDps(): List<GroupWithDps>

    @Transaction
    @Query("SELECT * FROM groups WHERE homeId = :homeId")
    suspend fun getGroupsWithDpsByHome(homeId: Long): List<GroupWithDps>

    @Query("SELECT * FROM groups WHERE homeId = :homeId")
    suspend fun getGroupsByHome(homeId: Long): List<GroupEntity>

    @Query("SELECT * FROM groups WHERE id = :groupId")
    suspend fun getGroupById(groupId: Long): GroupEntity?

    @Query("SELECT * FROM scene WHERE homeId = :homeId")
    suspend fun getScenesByHome(homeId: Long): List<SceneEntity>

    // ── Writes ─────────────────────────────────────────────────────────────

    @Query("UPDATE devices SET isOnline = :isOnline WHERE id = :devId")
    suspend fun setDeviceOnline(devId: String, isOnline: Boolean)

    /**
     * Every call writes all four columns: passing null for any argument stores NULL rather than
     * keeping the old value.
     */
    @Query("""
        UPDATE devices 
        SET type = :switchDpType, value = :switchDpValue, dp = :switchDpCode, sensorAlarmAt = :sensorAlarmAt 
        WHERE id = :deviceId
    """)
    suspend fun updateDeviceSwitch(deviceId: String, switchDpType: HSwitchType?, switchDpValue: Boolean?, switchDpCode: String?, sensorAlarmAt: Long?)

    @Query("UPDATE devices SET displayOrder = :displayOrder WHERE id = :deviceId")
    suspend fun updateDeviceDisplayOrder(deviceId: String, displayOrder: Int)

    /**
     * Changes the stored switch value only when the device's stored dp code equals dp. For any
     * other code the update matches no row and nothing changes.
     */
    @Query("UPDATE devices SET value = :value WHERE id = :devId AND dp = :dp")
    suspend fun updateSwitchDpValue(devId: String, dp: String, value: Boolean)

    @Query("DELETE FROM groups WHERE id = :groupId")
    suspend fun deleteGroupById(groupId: Long)

    @Query("UPDATE devices SET isHidden = :isHidden WHERE id = :devId")
    suspend fun setDeviceHidden(devId: String, isHidden: Boolean)

    /**
     * Updates a single operable dp row, keyed by device and dp code; an unknown pair changes no
     * row.
     */
    @Query("UPDATE device_operable_dps SET value = :value WHERE deviceId = :devId AND dp = :dp")
    suspend fun updateDeviceDpValue(devId: String, dp: String, value: Boolean)

    @Query("UPDATE device_display_dps SET valueText = :value WHERE deviceId = :devId AND dp = :dp")
    suspend fun updateDisplayDpValue(devId: String, dp: String, value: String)

    @Query("UPDATE scene SET isEnabled = :isEnabled WHERE id = :sceneId")
    suspend fun setSceneEnabled(sceneId: String, isEnabled: Boolean)

    /**
     * Applies each scene's displayOrder in one transaction, so either all orders are saved or
     * none. An id that matches no scene is skipped by its UPDATE.
     */
    @Transaction
    suspend fun updateSceneOrders(orders: List<Pair<String, Int>>) {
        orders.forEach { (id, order) -> updateSceneDisplayOrder(id, order) }
    }

    /**
     * Writes displayOrder for devices and groups, the column that updateHomeOrders leaves alone.
     * Both lists are written in one transaction.
     */
    @Transaction
    suspend fun updateRoomOrders(
        deviceOrders: List<Pair<String, Int>>,
        groupOrders: List<Pair<Long, Int>>,
    ) {
        deviceOrders.forEach { (id, order) -> updateDeviceDisplayOrder(id, order) }
        groupOrders.forEach { (id, order) -> updateGroupDisplayOrder(id, order) }
    }

    @Query("UPDATE scene SET displayOrder = :displayOrder WHERE id = :sceneId")
    suspend fun updateSceneDisplayOrder(sceneId: String, displayOrder: Int)

    /**
     * Like updateDeviceSwitch but for groups and without a sensor alarm column; null arguments
     * store NULL.
     */
    @Query("UPDATE groups SET type = :switchDpType, value = :switchDpValue, dp = :switchDpCode WHERE id = :groupId")
    suspend fun updateGroupSwitch(groupId: Long, switchDpType: HSwitchType?, switchDpValue: Boolean?, switchDpCode: String?)

    @Query("UPDATE groups SET isHidden = :isHidden WHERE id = :groupId")
    suspend fun setGroupHidden(groupId: Long, isHidden: Boolean)

    @Query("UPDATE groups SET displayOrder = :displayOrder WHERE id = :groupId")
    suspend fun updateGroupDisplayOrder(groupId: Long, displayOrder: Int)

    @Query("UPDATE devices SET homeDisplayOrder = :homeDisplayOrder WHERE id = :deviceId")
    suspend fun updateDeviceHomeOrder(deviceId: String, homeDisplayOrder: Int)

    @Query("UPDATE groups SET homeDisplayOrder = :homeDisplayOrder WHERE id = :groupId")
    suspend fun updateGroupHomeOrder(groupId: Long, homeDisplayOrder: Int)

    /**
     * Writes homeDisplayOrder for each listed device and group in one transaction; pairs for
     * unknown ids change nothing.
     */
    @Transaction
    suspend fun updateHomeOrders(
        deviceOrders: List<Pair<String, Int>>,
        groupOrders: List<Pair<Long, Int>>,
    ) {
        deviceOrders.forEach { (id, order) -> updateDeviceHomeOrder(id, order) }
        groupOrders.forEach { (id, order) -> updateGroupHomeOrder(id, order) }
    }

    /**
     * The homeId condition means a sort entry for an item stored under another home matches no row
     * and is ignored. A null roomId stores NULL.
     */
    @Query("""
        UPDATE devices 
        SET displayOrder = :displayOrder, homeDisplayOrder = :homeDisplayOrder, roomId = :roomId 
        WHERE id = :deviceId AND homeId = :homeId
    """)
    suspend fun updateDevicePlacement(
        homeId: Long,
        deviceId: String,
        displayOrder: Int,
        homeDisplayOrder: Int,
        roomId: Long?,
    )

    @Query("""
        UPDATE groups 
        SET displayOrder = :displayOrder, homeDisplayOrder = :homeDisplayOrder, roomId = :roomId 
        WHERE id = :groupId AND homeId = :homeId
    """)
    suspend fun updateGroupPlacement(
        homeId: Long,
        groupId: Long,
        displayOrder: Int,
        homeDisplayOrder: Int,
        roomId: Long?,
    )

    /**
     * Applies one home's sorts in a single transaction. Device entries use bizId as the device id.
     * Group entries need a numeric bizId: bizId "12" updates group 12, while a non-numeric one is
     * skipped.
     */
    @Transaction
    suspend fun replaceProductSorts(homeId: Long, orders: List<TuyaProductSort>) {
        orders.forEach { sort ->
            when (sort.type) {
                RoomBizType.DEVICE -> updateDevicePlacement(
                    homeId = homeId,
                    deviceId = sort.bizId,
                    displayOrder = sort.displayOrder,
                    homeDisplayOrder = sort.homeDisplayOrder,
                    roomId = sort.roomId,
                )
                RoomBizType.GROUP -> sort.bizId.toLongOrNull()?.let { groupId ->
                    updateGroupPlacement(
                        homeId = homeId,
                        groupId = groupId,
                        displayOrder = sort.displayOrder,
                        homeDisplayOrder = sort.homeDisplayOrder,
                        roomId = sort.roomId,
                    )
                }
            }
        }
    }

    /**
     * This is not suspend: it returns a Flow that Room runs again and re-emits whenever a table
     * read by the query or its relations changes. Results are ordered by homeOrder ascending.
     */
    @Transaction
    @Query("SELECT * FROM homes ORDER BY homeOrder ASC")
    fun observeHomeDetails(): Flow<List<HomeWithDetails>>

    @Query("UPDATE rooms SET displayOrder = 0 WHERE homeId = :homeId")
    suspend fun clearHomeRoomOrders(homeId: Long)

    /**
     * Removes the listed homes and everything under them. The order keeps each subquery able to
     * find its parent rows: dp rows before devices, group dp rows before groups, and the home rows
     * last.
     */
    @Transaction
    suspend fun deleteHomesCascade(homeIds: List<Long>) {
        // For each home, display and operable dp rows go while the devices that the subqueries
        // look up are still there.
        homeIds.forEach { deleteHomeDisplayDps(it); deleteHomeOperableDps(it) }
        deleteDevicesOfHomes(homeIds)
        // Must run before deleteHomeGroups, since it finds the groups to clear through their
        // homeId.
        deleteGroupDpsOfHomes(homeIds)
        homeIds.forEach { deleteHomeGroups(it); deleteHomeRooms(it) }
        deleteScenesForHomes(homeIds)
        deleteHomesByIds(homeIds)
    }

    @Query("DELETE FROM devices WHERE homeId IN (:homeIds)")
    suspend fun deleteDevicesOfHomes(homeIds: List<Long>)

    @Query("DELETE FROM group_operable_dps WHERE groupId IN (SELECT id FROM groups WHERE homeId IN (:homeIds))")
    suspend fun deleteGroupDpsOfHomes(homeIds: List<Long>)

    @Query("DELETE FROM scene WHERE homeId IN (:homeIds)")
    suspend fun deleteScenesForHomes(homeIds: List<Long>)

    @Query("DELETE FROM homes")
    suspend fun clearHomes()

    @Insert
    suspend fun insertScenes(scenes: List<SceneEntity>)

    /**
     * Only scenes stored under homeId are removed first. A passed scene that collides with a row
     * of another home therefore makes the insert throw.
     */
    @Transaction
    suspend fun replaceScenes(homeId: Long, scenes: List<SceneEntity>) {
        deleteHomeScenes(homeId)
        insertScenes(scenes)
    }

    /**
     * deleteGroup clears the group's dp rows, then the new ones are inserted, in one transaction;
     * the group row is untouched.
     */
    @Transaction
    suspend fun replaceGroupDps(groupId: Long, operableDps: List<GroupOperableDpEntity>) {
        deleteGroup(groupId)
        insertGroupDps(operableDps)
    }

    /**
     * Deletes this device's rows in both dp tables before inserting, so dp codes absent from the
     * new lists disappear. The lists are inserted as given, without checking that they carry
     * devId.
     */
    @Transaction
    suspend fun replaceDeviceDps(
        devId: String,
        operableDps: List<OperableDpEntity>,
        displayDps: List<DisplayDpEntity>,
    ) {
        deleteDeviceDisplayDps(devId)
        deleteDeviceOperableDps(devId)
        insertOperableDps(operableDps)
        insertDisplayDps(displayDps)
    }

    /**
     * Inserts devices; a roomId that is not in [validRoomIds] (or, when that is null,
     * in the ids read from the database) is cleared before inserting.
     */
    suspend fun insertDevices(devices: List<DeviceEntity>, validRoomIds: Set<Long>? = null) {
        // The room id set is needed only when some device has a roomId. In that case the caller's
        // set wins, and otherwise all stored room ids are read once.
        val roomIds = devices.any { it.roomId != null }.let { hasRoomIds ->
            if (hasRoomIds) validRoomIds ?: getAllRoomIds().toHashSet() else null
        }
        // Example: roomIds 5, null and 9 checked against the set {5} become 5, null and null. A
        // list with no room ids goes in unchanged.
        val filtered = if (roomIds == null) devices else devices.map { d ->
            if (d.roomId == null || d.roomId in roomIds) d
            else d.copy(roomId = null)
        }
        insertDeviceEntities(filtered)
    }

    /** Same roomId handling as [insertDevices]. */
    suspend fun insertGroups(groups: List<GroupEntity>, validRoomIds: Set<Long>? = null) {
        val roomIds = groups.any { it.roomId != null }.let { hasRoomIds ->
            if (hasRoomIds) validRoomIds ?: getAllRoomIds().toHashSet() else null
        }
        val filtered = if (roomIds == null) groups else groups.map { g ->
            if (g.roomId == null || g.roomId in roomIds) g
            else g.copy(roomId = null)
        }
        insertGroupEntities(filtered)
    }

    /**
     * Replaces shared devices received into receivingHomeId; if that home is not stored, nothing
     * is written.
     */
    @Transaction
    suspend fun replaceSharedDevices(
        receivingHomeId: Long,
        devices: List<DeviceEntity>,
        operableDps: List<OperableDpEntity>,
        displayDps: List<DisplayDpEntity>,
    ) {
        if (!hasHome(receivingHomeId)) return
        // The old rows of these devices go first, so the insert below replaces them.
        val deviceIds = devices.map { it.id }
        deleteDevicesByIds(deviceIds)
        // Operable dp rows are deleted in one batch query, while display dp rows are deleted one
        // device at a time on the next line.
        deleteDpsForDevices(deviceIds)
        deviceIds.forEach { deleteDeviceDisplayDps(it) }
        // No room set is passed, so room ids are checked against every room stored in the
        // database.
        insertDevices(devices)
        insertOperableDps(operableDps)
        insertDisplayDps(displayDps)
    }

    @Query("DELETE FROM device_operable_dps WHERE deviceId IN (:deviceIds)")
    suspend fun deleteDpsForDevices(deviceIds: List<String>)

    @Transaction
    suspend fun replaceSharedGroups(
        receivingHomeId: Long,
        groups: List<GroupEntity>,
        operableDps: List<GroupOperableDpEntity>,
    ) {
        // Returns without any change when the receiving home is not stored.
        if (!hasHome(receivingHomeId)) return
        val groupIds = groups.map { it.id }
        deleteGroupsByIds(groupIds)
        // deleteGroup removes each listed group's dp rows.
        groupIds.forEach { deleteGroup(it) }
        // As with devices, room ids are checked against all stored rooms.
        insertGroups(groups)
        insertGroupDps(operableDps)
    }

    /**
     * Rebuilds the whole store: every table is emptied, then refilled from the lists. Because this
     * runs in one transaction, a failure keeps the previous data.
     */
    @Transaction
    suspend fun replaceAllHomes(
        homes: List<HomeEntity>,
        rooms: List<RoomEntity>,
        devices: List<DeviceEntity>,
        groups: List<GroupEntity>,
        operableDps: List<OperableDpEntity>,
        displayDps: List<DisplayDpEntity>,
        groupOperableDps: List<GroupOperableDpEntity>,
        scenes: List<SceneEntity>,
    ) {
        // The dp tables are emptied first, then groups and devices, scenes, rooms and finally
        // homes.
        clearGroupOperableDps()
        clearDeviceDisplayDps()
        clearDeviceOperableDps()
        clearGroups()
        clearDevices()
        clearScenes()
        clearRooms()
        clearHomes()
        // The tables are empty at this point, so the ignore inserts skip only keys repeated within
        // a list, keeping the first such row.
        insertHomes(homes)
        insertRooms(rooms)
        insertScenes(scenes)
        // Devices and groups may only keep room ids from the rooms passed in.
        val validRoomIds = rooms.mapTo(HashSet()) { it.id }
        insertDevices(devices, validRoomIds)
        insertGroups(groups, validRoomIds)
        insertOperableDps(operableDps)
        insertDisplayDps(displayDps)
        insertGroupDps(groupOperableDps)
    }

    /**
     * Rebuilds one home in one transaction: its dp rows, devices, groups, rooms and scenes are
     * removed and inserted again, while the home row is upserted.
     */
    @Transaction
    suspend fun replaceHomeEntities(
        home: HomeEntity,
        rooms: List<RoomEntity>,
        devices: List<DeviceEntity>,
        groups: List<GroupEntity>,
        operableDps: List<OperableDpEntity>,
        displayDps: List<DisplayDpEntity>,
        groupOperableDps: List<GroupOperableDpEntity>,
        scenes: List<SceneEntity>,
    ) {
        val homeId = home.id

        // Dp rows are deleted before devices, and group dp rows before groups, because their
        // queries find the parent rows by homeId.
        deleteHomeDisplayDps(homeId)
        deleteHomeOperableDps(homeId)
        deleteHomeDevices(homeId)
        deleteGroupDpsOfHomes(listOf(homeId))
        deleteHomeGroups(homeId)
        clearHomeRoomOrders(homeId)
        deleteHomeRooms(homeId)
        deleteHomeScenes(homeId)
        upsertHomes(listOf(home))
        insertRooms(rooms)
        insertScenes(scenes)
        // This is read after insertRooms, so it holds this home's new rooms plus the rooms of
        // every other home. A device may therefore keep a room id from any stored home.
        val actualRoomIds = getAllRoomIds().toHashSet()
        insertDevices(devices, actualRoomIds)
        insertGroups(groups, actualRoomIds)
        insertOperableDps(operableDps)
        insertDisplayDps(displayDps)
        insertGroupDps(groupOperableDps)
    }
}
