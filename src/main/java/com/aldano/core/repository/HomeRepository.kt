/*
 * Declares the home contract the UI uses. It exposes streams for the active home, homes, edit
 * mode, selection, loading, weather and layout settings. Its suspending commands control devices
 * and groups, manage rooms, scenes and invitations, and build the dashboard. Most mutating
 * commands return AppResult<Unit>, so failures come back as values; others return Unit.
 */
package com.aldano.core.repository

import com.aldano.core.model.alarm.AlarmTargetInfo
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.model.ui.HDashBoardBean
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HQuickRecipeDialogData
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HWeatherBean
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface HomeRepository {
    val weatherFlow: Flow<HWeatherBean?>
    val isGridViewEnabled: StateFlow<Boolean>
    val familyInvitation: Flow<HomeInvitationEvent>
    val isAutoFamilyEntryEnabled: Flow<Boolean>
    val familyMemberCount: Flow<Int>
    val deviceCount: Flow<Int>
    val deviceCountChangedFlow: Flow<Int>
    val isAppInitialized: StateFlow<Boolean>
    fun observeActiveHomeId(): Flow<Long>
    /**
     * The result is a nullable Boolean, so callers must treat null as distinct from false.
     */
    fun isDeviceReady(devId: String): Boolean?
    suspend fun setTabIndex(value: Int)
    fun observeTabIndex(): Flow<Int>
    fun observeHomeSummaries(): Flow<List<HHomeBean>>
    suspend fun saveSceneOrder(homeId: Long, orderedSceneIds: List<String>): AppResult<Unit>
    suspend fun getOfflineActionDevices(homeId: Long, sceneId: String): List<HDeviceBean>
    fun clearHomeCache()
    suspend fun setGridMode(isGrid: Boolean)

    /**
     * notifyWidget defaults to true, so callers pass false to opt out.
     */
    suspend fun controlDevice(dpRequest: DPRequest, notifyWidget: Boolean = true): AppResult<Unit>
    suspend fun controlGroup(groupId: Long, dpRequest: DPRequest): AppResult<Unit>
    suspend fun showDevices(homeId: Long, deviceIds: List<String>): AppResult<Unit>
    suspend fun hideDevices(homeId: Long, deviceIds: List<String>): AppResult<Unit>

    /**
     * Because this is a StateFlow, the current edit-mode value can be read through value as well
     * as collected.
     */
    fun observeEditMode(): StateFlow<Boolean>
    fun observeSelectedDevices(homeId: Long): Flow<Set<String>>
    suspend fun isDeviceKnown(devId: String): Boolean
    suspend fun checkDeviceOnline(devId: String?): Boolean
    suspend fun prepareDevicePanel(devId: String)
    suspend fun readProductWarn(devId: String)
    /**
     * Both arguments are nullable, so implementations must define what a null device or group id
     * means.
     */
    suspend fun prepareControl(devId: String?, groupId: Long?)
    suspend fun refreshProductWarns()

    fun observeSortOrder(): Flow<Int>
    suspend fun setSortOrder(value: Int)
    fun observeViewMode(): Flow<Int>
    suspend fun setTempUnit(value: Int)

    suspend fun moveProductsToRoom(
        homeId: Long,
        targetRoomId: Long,
        deviceIds: List<String>,
        groupIds: List<Long>
    ): AppResult<Unit>

    suspend fun refreshForStartup(): AppResult<Unit>
    fun observeSyncEnabled(): Flow<Boolean>
    suspend fun renameHome(homeId: Long, homeName: String): AppResult<Unit>
    suspend fun syncHomeDetails(homeId: Long): AppResult<Unit>
    suspend fun refreshSharedMembers()

    suspend fun updateProductOrder(
        homeId: Long,
        roomId: Long,
        orderedItems: List<RoomBizItem>
    ): AppResult<Unit>

    suspend fun hideGroups(homeId: Long, groupIds: List<Long>): AppResult<Unit>
    suspend fun removeDashboardItem(homeId: Long, itemId: String)

    suspend fun executeScene(homeId: Long, sceneId: String): AppResult<Unit>
    suspend fun setSceneEnabled(sceneId: String, isEnable: Boolean): AppResult<Unit>
    suspend fun deleteScene(homeId: Long, sceneId: String): AppResult<Unit>
    suspend fun executeQuickRecipeWithDialog(homeId: Long, sceneId: String): HQuickRecipeDialogData?
    fun observeInvitations(): Flow<HomeInvitationEvent?>
    suspend fun processHomeInvitation(homeId: Long, homeName: String, accept: Boolean): AppResult<Unit>

    fun observeLoading(): StateFlow<Boolean>
    suspend fun resolveAlarmTarget(devId: String): AlarmTargetInfo?
    suspend fun saveHomeLocation(lat: Double, lon: Double, geoName: String)
    fun observeWeather(): Flow<HWeatherBean?>
    /**
     * Unlike observeHomeSummaries, the list itself may be null, which lets collectors tell an
     * absent list from an empty one.
     */
    fun observeHomes(): Flow<List<HHomeBean>?>
    fun observeGridColumns(): Flow<Int>
    suspend fun setGridColumns(value: Int)
    /**
     * The annotation makes the checked IOException visible to Java callers; Kotlin callers need
     * their own try/catch to handle it.
     */
    @Throws(IOException::class)
    suspend fun setSoundEnabled(value: Boolean)
    suspend fun syncSoundSetting()

    /**
     * May emit null, unlike observeActiveHomeId, whose Long is non-nullable.
     */
    fun observeSelectedHomeId(): Flow<Long?>
    suspend fun refreshHomes(): AppResult<Unit>
    fun prefetchHomes()
    fun getCurrentHomeId(): Flow<Long>
    fun observeScenes(): Flow<List<HScene>>

    suspend fun removeGroups(homeId: Long, groupIds: List<Long>): AppResult<Unit>
    suspend fun showGroups(homeId: Long, groupIds: List<Long>): AppResult<Unit>
    suspend fun deleteDevices(homeId: Long, deviceIds: List<String>): AppResult<Unit>

    /**
     * units is an untyped map, so its keys and value types are agreed with the implementation
     * rather than checked by the compiler.
     */
    suspend fun fetchDashBoard(
        homeId: Long,
        units: Map<String, Any>,
    ): List<HDashBoardBean>
    /**
     * It is non-suspending, unlike fetchDashBoard, so it can be called outside a coroutine.
     */
    fun setDashboard(dashBoard: List<HDashBoardBean>)
}
