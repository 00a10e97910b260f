package com.aldano.core.data.local.room.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query as dbQuery
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.aldano.core.data.local.room.converter.SceneConverters
import com.aldano.core.data.local.room.converter.SwitchConverters
import com.aldano.core.data.local.room.entity.device.DeviceEntity
import com.aldano.core.data.local.room.entity.device.DisplayDpEntity
import com.aldano.core.data.local.room.entity.device.OperableDpEntity
import com.aldano.core.data.local.room.entity.device.SwitchDpEmbedded
import com.aldano.core.data.local.room.entity.group.GroupEntity
import com.aldano.core.data.local.room.entity.group.GroupOperableDpEntity
import com.aldano.core.data.local.room.entity.home.HomeEntity
import com.aldano.core.data.local.room.entity.home.RoomEntity
import com.aldano.core.data.local.room.entity.scene.SceneEntity
import com.aldano.core.data.local.room.relation.DeviceWithOperableDps
import com.aldano.core.data.local.room.relation.GroupWithDps
import com.aldano.core.data.local.room.relation.HomeWithDetails
import com.aldano.core.model.tuya.TuyaProductSort
import com.aldano.core.model.ui.HSwitchType
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of [HomeDao]. Reads run through Room's DBUtil query on an acquired
 * [RoomSQLiteQuery]; writes compile one statement each inside a transaction. The default
 * members of [HomeDao] marked @Transaction run inside [withTransaction].
 */
@Suppress("ClassName")
class HomeDao_Impl(private val __db: RoomDatabase) : HomeDao {

    private val __sceneConverters = SceneConverters()
    private val __switchConverters = SwitchConverters()

    // ───── helpers ─────

    private fun SupportSQLiteStatement.bindAll(args: Array<out Any?>) {
        args.forEachIndexed { i, arg ->
            val index = i + 1
            when (arg) {
                null -> bindNull(index)
                is String -> bindString(index, arg)
                is Boolean -> bindLong(index, if (arg) 1L else 0L)
                is Int -> bindLong(index, arg.toLong())
                is Long -> bindLong(index, arg)
                is Double -> bindDouble(index, arg)
                else -> error("unsupported argument $arg")
            }
        }
    }

    /** Runs each statement of [work] in one transaction and returns the total row count. */
    private suspend fun write(work: (exec: (String, Array<out Any?>) -> Int) -> Unit): Int =
        CoroutinesRoom.execute(__db, true, Callable {
            var changed = 0
            __db.beginTransaction()
            try {
                work { sql, args ->
                    val stmt = __db.compileStatement(sql)
                    val n = try {
                        stmt.bindAll(args)
                        if (sql.startsWith("INSERT")) {
                            if (stmt.executeInsert() == -1L) 0 else 1
                        } else {
                            stmt.executeUpdateDelete()
                        }
                    } finally {
                        stmt.close()
                    }
                    changed += n
                    n
                }
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
            changed
        })

    private suspend fun update(sql: String, vararg args: Any?) {
        write { exec -> exec(sql, args) }
    }

    private fun <T> read(sql: String, args: Array<out Any?>, map: (Cursor) -> T): T {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg ->
            val index = i + 1
            when (arg) {
                null -> query.bindNull(index)
                is String -> query.bindString(index, arg)
                is Boolean -> query.bindLong(index, if (arg) 1L else 0L)
                is Int -> query.bindLong(index, arg.toLong())
                is Long -> query.bindLong(index, arg)
                else -> error("unsupported argument $arg")
            }
        }
        val cursor = dbQuery(__db, query, false, null)
        try {
            return map(cursor)
        } finally {
            cursor.close()
            query.release()
        }
    }

    private suspend fun <T> query(sql: String, vararg args: Any?, map: (Cursor) -> T): T =
        CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable { read(sql, args, map) })

    private fun placeholders(count: Int) = List(count) { "?" }.joinToString(",")

    private fun Cursor.str(name: String): String = getString(getColumnIndexOrThrow(name))
    private fun Cursor.strOrNull(name: String): String? =
        getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }
    private fun Cursor.long(name: String): Long = getLong(getColumnIndexOrThrow(name))
    private fun Cursor.longOrNull(name: String): Long? =
        getColumnIndexOrThrow(name).let { if (isNull(it)) null else getLong(it) }
    private fun Cursor.int(name: String): Int = getInt(getColumnIndexOrThrow(name))
    private fun Cursor.bool(name: String): Boolean = getInt(getColumnIndexOrThrow(name)) != 0
    private fun Cursor.double(name: String): Double = getDouble(getColumnIndexOrThrow(name))

    private fun <T> Cursor.rows(row: (Cursor) -> T): List<T> {
        val out = ArrayList<T>(count)
        while (moveToNext()) out.add(row(this))
        return out
    }

    // The embedded switch dp is null when its type column is null.
    private fun Cursor.switchDp(): SwitchDpEmbedded? {
        val typeIndex = getColumnIndexOrThrow("type")
        if (isNull(typeIndex)) return null
        return SwitchDpEmbedded(
            type = __switchConverters.valueToSwitchType(getInt(typeIndex)),
            value = bool("value"),
            dp = str("dp"),
        )
    }

    private fun Cursor.home() = HomeEntity(
        id = long("id"), name = str("name"), isAdmin = bool("isAdmin"), inviteName = strOrNull("inviteName"),
        homeStatus = int("homeStatus"), role = int("role"), lon = double("lon"), lat = double("lat"),
        homeOrder = int("homeOrder"),
    )

    private fun Cursor.room() = RoomEntity(id = long("id"), homeId = long("homeId"), name = str("name"), displayOrder = int("displayOrder"))

    private fun Cursor.device() = DeviceEntity(
        id = str("id"), homeId = long("homeId"), roomId = longOrNull("roomId"), isOnline = bool("isOnline"),
        isShare = bool("isShare"), name = str("name"), iconUrl = str("iconUrl"), deviceCategory = str("deviceCategory"),
        roomName = strOrNull("roomName"), switchDp = switchDp(), displayOrder = int("displayOrder"),
        homeDisplayOrder = int("homeDisplayOrder"), isBle = bool("isBle"), ownerId = str("ownerId"),
        isHidden = bool("isHidden"), parentDevId = strOrNull("parentDevId"), sensorAlarmAt = longOrNull("sensorAlarmAt"),
    )

    private fun Cursor.operableDp() = OperableDpEntity(
        entityId = long("entityId"), deviceId = str("deviceId"), title = str("title"), valueText = str("valueText"),
        iconFont = strOrNull("iconFont"), value = bool("value"), dp = str("dp"),
    )

    private fun Cursor.displayDp() = DisplayDpEntity(
        entityId = long("entityId"), deviceId = str("deviceId"), title = str("title"), valueText = str("valueText"),
        unit = strOrNull("unit"), iconFont = strOrNull("iconFont"), dp = str("dp"),
    )

    private fun Cursor.group() = GroupEntity(
        id = long("id"), homeId = long("homeId"), roomId = longOrNull("roomId"), isShare = bool("isShare"),
        name = str("name"), iconUrl = str("iconUrl"), deviceCategory = str("deviceCategory"),
        roomName = strOrNull("roomName"), switchDp = switchDp(), displayOrder = int("displayOrder"),
        homeDisplayOrder = int("homeDisplayOrder"), isHidden = bool("isHidden"),
    )

    private fun Cursor.groupDp() = GroupOperableDpEntity(
        entityId = long("entityId"), groupId = long("groupId"), title = str("title"), valueText = str("valueText"),
        iconFont = strOrNull("iconFont"), value = bool("value"), dp = str("dp"),
    )

    private fun Cursor.scene() = SceneEntity(
        id = str("id"), homeId = long("homeId"), type = __sceneConverters.indexToSceneType(int("type")),
        displayColor = str("displayColor"), name = str("name"), productCount = int("productCount"),
        actionCount = int("actionCount"), isOnline = bool("isOnline"), isAvailable = bool("isAvailable"),
        isEnabled = bool("isEnabled"), coverIcon = str("coverIcon"),
        imageSummaries = __sceneConverters.jsonToSummaries(str("imageSummaries")),
        isAddedToHome = bool("isAddedToHome"), hasDeletedEntities = bool("hasDeletedEntities"),
        displayOrder = int("displayOrder"),
    )

    private fun switchColumns(dp: SwitchDpEmbedded?): Array<Any?> =
        arrayOf(__switchConverters.switchTypeToValue(dp?.type), dp?.value, dp?.dp)

    private fun homeArgs(e: HomeEntity): Array<Any?> =
        arrayOf(e.id, e.name, e.isAdmin, e.inviteName, e.homeStatus, e.role, e.lon, e.lat, e.homeOrder)

    private fun deviceArgs(e: DeviceEntity): Array<Any?> = arrayOf<Any?>(
        e.id, e.homeId, e.roomId, e.isOnline, e.isShare, e.name, e.iconUrl, e.deviceCategory, e.roomName,
        e.displayOrder, e.homeDisplayOrder, e.isBle, e.ownerId, e.isHidden, e.parentDevId, e.sensorAlarmAt,
        *switchColumns(e.switchDp),
    )

    private fun groupArgs(e: GroupEntity): Array<Any?> = arrayOf<Any?>(
        e.id, e.homeId, e.roomId, e.isShare, e.name, e.iconUrl, e.deviceCategory, e.roomName,
        e.displayOrder, e.homeDisplayOrder, e.isHidden,
        *switchColumns(e.switchDp),
    )

    private fun sceneArgs(e: SceneEntity): Array<Any?> = arrayOf(
        e.id, e.homeId, __sceneConverters.sceneTypeToIndex(e.type), e.displayColor, e.name, e.productCount,
        e.actionCount, e.isOnline, e.isAvailable, e.isEnabled, e.coverIcon,
        __sceneConverters.summariesToJson(e.imageSummaries), e.isAddedToHome, e.hasDeletedEntities, e.displayOrder,
    )

    private suspend fun insertAll(conflict: String, sql: String, rows: List<Array<Any?>>) {
        if (rows.isEmpty()) return
        write { exec -> rows.forEach { exec("INSERT OR $conflict INTO $sql", it) } }
    }

    private fun devicesWithDps(devices: List<DeviceEntity>): List<DeviceWithOperableDps> {
        if (devices.isEmpty()) return emptyList()
        val ids = devices.map { it.id }.toTypedArray()
        val operable = read("SELECT * FROM `device_operable_dps` WHERE `deviceId` IN (${placeholders(ids.size)})", ids) { c -> c.rows { it.operableDp() } }
            .groupBy { it.deviceId }
        val display = read("SELECT * FROM `device_display_dps` WHERE `deviceId` IN (${placeholders(ids.size)})", ids) { c -> c.rows { it.displayDp() } }
            .groupBy { it.deviceId }
        return devices.map { DeviceWithOperableDps(it, operable[it.id].orEmpty(), display[it.id].orEmpty()) }
    }

    private fun groupsWithDps(groups: List<GroupEntity>): List<GroupWithDps> {
        if (groups.isEmpty()) return emptyList()
        val ids = groups.map { it.id }.toTypedArray<Any?>()
        val dps = read("SELECT * FROM `group_operable_dps` WHERE `groupId` IN (${placeholders(ids.size)})", ids) { c -> c.rows { it.groupDp() } }
            .groupBy { it.groupId }
        return groups.map { GroupWithDps(it, dps[it.id].orEmpty()) }
    }

    private fun readHomeDetails(): List<HomeWithDetails> {
        val homes = read("SELECT * FROM `homes` ORDER BY `homeOrder` ASC", emptyArray()) { c -> c.rows { it.home() } }
        if (homes.isEmpty()) return emptyList()
        val ids = homes.map { it.id }.toTypedArray<Any?>()
        val inHomes = "WHERE `homeId` IN (${placeholders(ids.size)})"
        val rooms = read("SELECT * FROM `rooms` $inHomes", ids) { c -> c.rows { it.room() } }.groupBy { it.homeId }
        val devices = devicesWithDps(read("SELECT * FROM `devices` $inHomes", ids) { c -> c.rows { it.device() } })
            .groupBy { it.device.homeId }
        val groups = groupsWithDps(read("SELECT * FROM `groups` $inHomes", ids) { c -> c.rows { it.group() } })
            .groupBy { it.group.homeId }
        val scenes = read("SELECT * FROM `scene` $inHomes", ids) { c -> c.rows { it.scene() } }.groupBy { it.homeId }
        return homes.map {
            HomeWithDetails(it, rooms[it.id].orEmpty(), devices[it.id].orEmpty(), groups[it.id].orEmpty(), scenes[it.id].orEmpty())
        }
    }

    // ───── inserts ─────

    private val homeColumns = "`homes` (`id`,`name`,`isAdmin`,`inviteName`,`homeStatus`,`role`,`lon`,`lat`,`homeOrder`) VALUES (?,?,?,?,?,?,?,?,?)"

    override suspend fun insertHomes(homes: List<HomeEntity>) =
        insertAll("IGNORE", homeColumns, homes.map(::homeArgs))

    override suspend fun upsertHomes(homes: List<HomeEntity>) {
        if (homes.isEmpty()) return
        write { exec ->
            homes.forEach { home ->
                // An existing row is updated in place; a new one is inserted.
                val args = homeArgs(home)
                val updated = exec(
                    "UPDATE `homes` SET `name` = ?, `isAdmin` = ?, `inviteName` = ?, `homeStatus` = ?, `role` = ?, `lon` = ?, `lat` = ?, `homeOrder` = ? WHERE `id` = ?",
                    args.copyOfRange(1, args.size) + args[0],
                )
                if (updated == 0) exec("INSERT OR ABORT INTO $homeColumns", args)
            }
        }
    }

    override suspend fun insertRooms(rooms: List<RoomEntity>) =
        insertAll("IGNORE", "`rooms` (`id`,`homeId`,`name`,`displayOrder`) VALUES (?,?,?,?)",
            rooms.map { arrayOf(it.id, it.homeId, it.name, it.displayOrder) })

    override suspend fun insertDeviceEntities(devices: List<DeviceEntity>) =
        insertAll("IGNORE", "`devices` (`id`,`homeId`,`roomId`,`isOnline`,`isShare`,`name`,`iconUrl`,`deviceCategory`,`roomName`,`displayOrder`,`homeDisplayOrder`,`isBle`,`ownerId`,`isHidden`,`parentDevId`,`sensorAlarmAt`,`type`,`value`,`dp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            devices.map(::deviceArgs))

    override suspend fun insertGroupEntities(groups: List<GroupEntity>) =
        insertAll("IGNORE", "`groups` (`id`,`homeId`,`roomId`,`isShare`,`name`,`iconUrl`,`deviceCategory`,`roomName`,`displayOrder`,`homeDisplayOrder`,`isHidden`,`type`,`value`,`dp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            groups.map(::groupArgs))

    override suspend fun insertOperableDps(dps: List<OperableDpEntity>) =
        insertAll("REPLACE", "`device_operable_dps` (`entityId`,`deviceId`,`title`,`valueText`,`iconFont`,`value`,`dp`) VALUES (nullif(?, 0),?,?,?,?,?,?)",
            dps.map { arrayOf(it.entityId, it.deviceId, it.title, it.valueText, it.iconFont, it.value, it.dp) })

    override suspend fun insertDisplayDps(dps: List<DisplayDpEntity>) =
        insertAll("REPLACE", "`device_display_dps` (`entityId`,`deviceId`,`title`,`valueText`,`unit`,`iconFont`,`dp`) VALUES (nullif(?, 0),?,?,?,?,?,?)",
            dps.map { arrayOf(it.entityId, it.deviceId, it.title, it.valueText, it.unit, it.iconFont, it.dp) })

    override suspend fun insertGroupDps(dps: List<GroupOperableDpEntity>) =
        insertAll("REPLACE", "`group_operable_dps` (`entityId`,`groupId`,`title`,`valueText`,`iconFont`,`value`,`dp`) VALUES (nullif(?, 0),?,?,?,?,?,?)",
            dps.map { arrayOf(it.entityId, it.groupId, it.title, it.valueText, it.iconFont, it.value, it.dp) })

    override suspend fun insertScenes(scenes: List<SceneEntity>) =
        insertAll("ABORT", "`scene` (`id`,`homeId`,`type`,`displayColor`,`name`,`productCount`,`actionCount`,`isOnline`,`isAvailable`,`isEnabled`,`coverIcon`,`imageSummaries`,`isAddedToHome`,`hasDeletedEntities`,`displayOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            scenes.map(::sceneArgs))

    // ───── deletes ─────

    private suspend fun deleteIn(table: String, column: String, ids: List<Any>) {
        if (ids.isEmpty()) return
        update("DELETE FROM `$table` WHERE `$column` IN (${placeholders(ids.size)})", *ids.toTypedArray())
    }

    override suspend fun deleteDevicesByIds(deviceIds: List<String>) = deleteIn("devices", "id", deviceIds)
    override suspend fun deleteGroupsByIds(groupIds: List<Long>) = deleteIn("groups", "id", groupIds)
    override suspend fun deleteHomesByIds(homeIds: List<Long>) = deleteIn("homes", "id", homeIds)
    override suspend fun deleteHomeRooms(homeId: Long) = update("DELETE FROM `rooms` WHERE `homeId` = ?", homeId)
    override suspend fun deleteHomeDevices(homeId: Long) = update("DELETE FROM `devices` WHERE `homeId` = ?", homeId)
    override suspend fun deleteHomeGroups(homeId: Long) = update("DELETE FROM `groups` WHERE `homeId` = ?", homeId)
    override suspend fun deleteHomeDisplayDps(homeId: Long) =
        update("DELETE FROM `device_display_dps` WHERE `deviceId` IN (SELECT `id` FROM `devices` WHERE `homeId` = ?)", homeId)
    override suspend fun deleteHomeOperableDps(homeId: Long) =
        update("DELETE FROM `device_operable_dps` WHERE `deviceId` IN (SELECT `id` FROM `devices` WHERE `homeId` = ?)", homeId)
    override suspend fun deleteDevice(devId: String) = update("DELETE FROM `devices` WHERE `id` = ?", devId)
    override suspend fun deleteDeviceOperableDps(devId: String) = update("DELETE FROM `device_operable_dps` WHERE `deviceId` = ?", devId)
    override suspend fun deleteDeviceDisplayDps(devId: String) = update("DELETE FROM `device_display_dps` WHERE `deviceId` = ?", devId)
    override suspend fun deleteGroup(groupId: Long) = update("DELETE FROM `group_operable_dps` WHERE `groupId` = ?", groupId)
    override suspend fun deleteGroupById(groupId: Long) = update("DELETE FROM `groups` WHERE `id` = ?", groupId)
    override suspend fun deleteHomeScenes(homeId: Long) = update("DELETE FROM `scene` WHERE `homeId` = ?", homeId)
    override suspend fun deleteSceneById(sceneId: String) = update("DELETE FROM `scene` WHERE `id` = ?", sceneId)
    override suspend fun clearGroupOperableDps() = update("DELETE FROM `group_operable_dps`")
    override suspend fun clearDeviceDisplayDps() = update("DELETE FROM `device_display_dps`")
    override suspend fun clearDeviceOperableDps() = update("DELETE FROM `device_operable_dps`")
    override suspend fun clearGroups() = update("DELETE FROM `groups`")
    override suspend fun clearDevices() = update("DELETE FROM `devices`")
    override suspend fun clearScenes() = update("DELETE FROM `scene`")
    override suspend fun clearRooms() = update("DELETE FROM `rooms`")
    override suspend fun clearHomes() = update("DELETE FROM `homes`")
    override suspend fun deleteDevicesOfHomes(homeIds: List<Long>) = deleteIn("devices", "homeId", homeIds)
    override suspend fun deleteScenesForHomes(homeIds: List<Long>) = deleteIn("scene", "homeId", homeIds)
    override suspend fun deleteDpsForDevices(deviceIds: List<String>) = deleteIn("device_operable_dps", "deviceId", deviceIds)

    override suspend fun deleteGroupDpsOfHomes(homeIds: List<Long>) {
        if (homeIds.isEmpty()) return
        update(
            "DELETE FROM `group_operable_dps` WHERE `groupId` IN (SELECT `id` FROM `groups` WHERE `homeId` IN (${placeholders(homeIds.size)}))",
            *homeIds.toTypedArray(),
        )
    }

    // ───── reads ─────

    override suspend fun getAllDevicesWithDps(): List<DeviceWithOperableDps> =
        __db.withTransaction { query("SELECT * FROM `devices`") { c -> c.rows { it.device() } }.let(::devicesWithDps) }

    override suspend fun getDevicesWithDpsByHome(homeId: Long): List<DeviceWithOperableDps> =
        __db.withTransaction { query("SELECT * FROM `devices` WHERE `homeId` = ?", homeId) { c -> c.rows { it.device() } }.let(::devicesWithDps) }

    override suspend fun getDevicesByHome(homeId: Long): List<DeviceEntity> =
        query("SELECT * FROM `devices` WHERE `homeId` = ?", homeId) { c -> c.rows { it.device() } }

    override suspend fun getDeviceById(devId: String): DeviceEntity? =
        query("SELECT * FROM `devices` WHERE `id` = ?", devId) { c -> if (c.moveToFirst()) c.device() else null }

    override suspend fun hasHome(homeId: Long): Boolean =
        query("SELECT EXISTS(SELECT 1 FROM `homes` WHERE `id` = ?)", homeId) { c -> c.moveToFirst() && c.getInt(0) != 0 }

    override suspend fun getHomeDeviceCount(homeId: Long): Int =
        query("SELECT COUNT(*) FROM `devices` WHERE `homeId` = ?", homeId) { c -> if (c.moveToFirst()) c.getInt(0) else 0 }

    override suspend fun getAllHomeIds(): List<Long> =
        query("SELECT `id` FROM `homes`") { c -> c.rows { it.getLong(0) } }

    override suspend fun getAllRoomIds(): List<Long> =
        query("SELECT `id` FROM `rooms`") { c -> c.rows { it.getLong(0) } }

    override suspend fun getAllGroupsWithDps(): List<GroupWithDps> =
        __db.withTransaction { query("SELECT * FROM `groups`") { c -> c.rows { it.group() } }.let(::groupsWithDps) }

    override suspend fun getGroupsWithDpsByHome(homeId: Long): List<GroupWithDps> =
        __db.withTransaction { query("SELECT * FROM `groups` WHERE `homeId` = ?", homeId) { c -> c.rows { it.group() } }.let(::groupsWithDps) }

    override suspend fun getGroupsByHome(homeId: Long): List<GroupEntity> =
        query("SELECT * FROM `groups` WHERE `homeId` = ?", homeId) { c -> c.rows { it.group() } }

    override suspend fun getGroupById(groupId: Long): GroupEntity? =
        query("SELECT * FROM `groups` WHERE `id` = ?", groupId) { c -> if (c.moveToFirst()) c.group() else null }

    override suspend fun getScenesByHome(homeId: Long): List<SceneEntity> =
        query("SELECT * FROM `scene` WHERE `homeId` = ?", homeId) { c -> c.rows { it.scene() } }

    override fun observeHomeDetails(): Flow<List<HomeWithDetails>> =
        CoroutinesRoom.createFlow(
            __db,
            true,
            arrayOf("homes", "rooms", "devices", "device_operable_dps", "device_display_dps", "groups", "group_operable_dps", "scene"),
            Callable { readHomeDetails() },
        )

    // ───── updates ─────

    override suspend fun setDeviceOnline(devId: String, isOnline: Boolean) =
        update("UPDATE `devices` SET `isOnline` = ? WHERE `id` = ?", isOnline, devId)

    override suspend fun updateDeviceSwitch(
        deviceId: String,
        switchDpType: HSwitchType?,
        switchDpValue: Boolean?,
        switchDpCode: String?,
        sensorAlarmAt: Long?,
    ) = update(
        "UPDATE `devices` SET `type` = ?, `value` = ?, `dp` = ?, `sensorAlarmAt` = ? WHERE `id` = ?",
        __switchConverters.switchTypeToValue(switchDpType), switchDpValue, switchDpCode, sensorAlarmAt, deviceId,
    )

    override suspend fun updateDeviceDisplayOrder(deviceId: String, displayOrder: Int) =
        update("UPDATE `devices` SET `displayOrder` = ? WHERE `id` = ?", displayOrder, deviceId)

    override suspend fun updateSwitchDpValue(devId: String, dp: String, value: Boolean) =
        update("UPDATE `devices` SET `value` = ? WHERE `id` = ? AND `dp` = ?", value, devId, dp)

    override suspend fun setDeviceHidden(devId: String, isHidden: Boolean) =
        update("UPDATE `devices` SET `isHidden` = ? WHERE `id` = ?", isHidden, devId)

    override suspend fun updateDeviceDpValue(devId: String, dp: String, value: Boolean) =
        update("UPDATE `device_operable_dps` SET `value` = ? WHERE `deviceId` = ? AND `dp` = ?", value, devId, dp)

    override suspend fun updateDisplayDpValue(devId: String, dp: String, value: String) =
        update("UPDATE `device_display_dps` SET `valueText` = ? WHERE `deviceId` = ? AND `dp` = ?", value, devId, dp)

    override suspend fun setSceneEnabled(sceneId: String, isEnabled: Boolean) =
        update("UPDATE `scene` SET `isEnabled` = ? WHERE `id` = ?", isEnabled, sceneId)

    override suspend fun updateSceneDisplayOrder(sceneId: String, displayOrder: Int) =
        update("UPDATE `scene` SET `displayOrder` = ? WHERE `id` = ?", displayOrder, sceneId)

    override suspend fun updateGroupSwitch(groupId: Long, switchDpType: HSwitchType?, switchDpValue: Boolean?, switchDpCode: String?) =
        update(
            "UPDATE `groups` SET `type` = ?, `value` = ?, `dp` = ? WHERE `id` = ?",
            __switchConverters.switchTypeToValue(switchDpType), switchDpValue, switchDpCode, groupId,
        )

    override suspend fun setGroupHidden(groupId: Long, isHidden: Boolean) =
        update("UPDATE `groups` SET `isHidden` = ? WHERE `id` = ?", isHidden, groupId)

    override suspend fun updateGroupDisplayOrder(groupId: Long, displayOrder: Int) =
        update("UPDATE `groups` SET `displayOrder` = ? WHERE `id` = ?", displayOrder, groupId)

    override suspend fun updateDeviceHomeOrder(deviceId: String, homeDisplayOrder: Int) =
        update("UPDATE `devices` SET `homeDisplayOrder` = ? WHERE `id` = ?", homeDisplayOrder, deviceId)

    override suspend fun updateGroupHomeOrder(groupId: Long, homeDisplayOrder: Int) =
        update("UPDATE `groups` SET `homeDisplayOrder` = ? WHERE `id` = ?", homeDisplayOrder, groupId)

    override suspend fun updateDevicePlacement(homeId: Long, deviceId: String, displayOrder: Int, homeDisplayOrder: Int, roomId: Long?) =
        update(
            "UPDATE `devices` SET `displayOrder` = ?, `homeDisplayOrder` = ?, `roomId` = ? WHERE `id` = ? AND `homeId` = ?",
            displayOrder, homeDisplayOrder, roomId, deviceId, homeId,
        )

    override suspend fun updateGroupPlacement(homeId: Long, groupId: Long, displayOrder: Int, homeDisplayOrder: Int, roomId: Long?) =
        update(
            "UPDATE `groups` SET `displayOrder` = ?, `homeDisplayOrder` = ?, `roomId` = ? WHERE `id` = ? AND `homeId` = ?",
            displayOrder, homeDisplayOrder, roomId, groupId, homeId,
        )

    override suspend fun clearHomeRoomOrders(homeId: Long) =
        update("UPDATE `rooms` SET `displayOrder` = 0 WHERE `homeId` = ?", homeId)

    // ───── @Transaction members with a body in HomeDao ─────

    override suspend fun updateSceneOrders(orders: List<Pair<String, Int>>) =
        __db.withTransaction { super.updateSceneOrders(orders) }

    override suspend fun updateRoomOrders(deviceOrders: List<Pair<String, Int>>, groupOrders: List<Pair<Long, Int>>) =
        __db.withTransaction { super.updateRoomOrders(deviceOrders, groupOrders) }

    override suspend fun updateHomeOrders(deviceOrders: List<Pair<String, Int>>, groupOrders: List<Pair<Long, Int>>) =
        __db.withTransaction { super.updateHomeOrders(deviceOrders, groupOrders) }

    override suspend fun replaceProductSorts(homeId: Long, orders: List<TuyaProductSort>) =
        __db.withTransaction { super.replaceProductSorts(homeId, orders) }

    override suspend fun deleteHomesCascade(homeIds: List<Long>) =
        __db.withTransaction { super.deleteHomesCascade(homeIds) }

    override suspend fun replaceScenes(homeId: Long, scenes: List<SceneEntity>) =
        __db.withTransaction { super.replaceScenes(homeId, scenes) }

    override suspend fun replaceGroupDps(groupId: Long, operableDps: List<GroupOperableDpEntity>) =
        __db.withTransaction { super.replaceGroupDps(groupId, operableDps) }

    override suspend fun replaceDeviceDps(devId: String, operableDps: List<OperableDpEntity>, displayDps: List<DisplayDpEntity>) =
        __db.withTransaction { super.replaceDeviceDps(devId, operableDps, displayDps) }

    override suspend fun replaceSharedDevices(
        receivingHomeId: Long,
        devices: List<DeviceEntity>,
        operableDps: List<OperableDpEntity>,
        displayDps: List<DisplayDpEntity>,
    ) = __db.withTransaction { super.replaceSharedDevices(receivingHomeId, devices, operableDps, displayDps) }

    override suspend fun replaceSharedGroups(receivingHomeId: Long, groups: List<GroupEntity>, operableDps: List<GroupOperableDpEntity>) =
        __db.withTransaction { super.replaceSharedGroups(receivingHomeId, groups, operableDps) }

    override suspend fun replaceAllHomes(
        homes: List<HomeEntity>,
        rooms: List<RoomEntity>,
        devices: List<DeviceEntity>,
        groups: List<GroupEntity>,
        operableDps: List<OperableDpEntity>,
        displayDps: List<DisplayDpEntity>,
        groupOperableDps: List<GroupOperableDpEntity>,
        scenes: List<SceneEntity>,
    ) = __db.withTransaction {
        super.replaceAllHomes(homes, rooms, devices, groups, operableDps, displayDps, groupOperableDps, scenes)
    }

    override suspend fun replaceHomeEntities(
        home: HomeEntity,
        rooms: List<RoomEntity>,
        devices: List<DeviceEntity>,
        groups: List<GroupEntity>,
        operableDps: List<OperableDpEntity>,
        displayDps: List<DisplayDpEntity>,
        groupOperableDps: List<GroupOperableDpEntity>,
        scenes: List<SceneEntity>,
    ) = __db.withTransaction {
        super.replaceHomeEntities(home, rooms, devices, groups, operableDps, displayDps, groupOperableDps, scenes)
    }
}
