package com.calverex.smart.scene.device.choose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RoomData
import com.calverex.smart.scene.core.domain.device.LoadActionDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase
import com.calverex.smart.scene.core.domain.device.LoadLockDeviceListUseCase
import com.calverex.smart.scene.device.aircaft.DefaultDeviceChooseContainerImpl
import com.calverex.smart.scene.edit.plug.api.device.bean.SceneDeviceChoosePageData
import com.calverex.smart.scene.edit.plug.api.device.protocol.IDeviceChooseV1Container
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.CategoryChooseItem
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.calverex.smart.scene.model.device.IrPanelExtBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** A first-level device category and the sub-categories it stands for. */
data class FirstLevelCategory(val categoryId: String, val categoryName: String?, val categorys: List<String>)

/**
 * The device choice page: the current home's rooms with the devices (and groups) that the
 * condition or action being added can use, and per room the category filter.
 */
@HiltViewModel
class DeviceChooseViewModel @Inject constructor(
    private val loadConditionDeviceListUseCase: LoadConditionDeviceListUseCase,
    private val loadLockDeviceListUseCase: LoadLockDeviceListUseCase,
    private val loadActionDeviceListUseCase: LoadActionDeviceListUseCase,
    private val loadDevOptionalListUnderGroupUseCase: LoadDevOptionalListUnderGroupUseCase,
    val sceneService: ISceneService,
) : ViewModel() {

    private val _roomDeviceListMap = MutableStateFlow<Result<Map<RoomData, List<DeviceChooseItem>>>>(Result.Loading)
    val roomDeviceListMap: StateFlow<Result<Map<RoomData, List<DeviceChooseItem>>>> = _roomDeviceListMap

    private val _roomDeviceCategoryListMap = MutableStateFlow<Map<RoomData, MutableStateFlow<List<CategoryChooseItem>>>>(emptyMap())
    val roomDeviceCategoryListMap: StateFlow<Map<RoomData, MutableStateFlow<List<CategoryChooseItem>>>> = _roomDeviceCategoryListMap

    /** Each room's shown (filtered) list, by room position. */
    private val roomDeviceListFlows = mutableMapOf<Int, MutableStateFlow<List<DeviceChooseItem>>>()

    /** The category groups of the devices offered without a gateway (category to device ids). */
    var withoutGatewayCategoryDeviceIds: Map<String, List<String>> = emptyMap()
        private set

    var firstLevelCategoryList: List<FirstLevelCategory>? = null
        private set

    /** Groups found empty when the group list was loaded, by group id. */
    private val emptyGroups = mutableSetOf<Long>()

    /** Decides the pages offered for the business type the choice was opened with. */
    private val chooseContainer: IDeviceChooseV1Container = DefaultDeviceChooseContainerImpl()

    fun loadConditionDeviceList(conditionType: Int, conditionGenre: Int, bizType: Int) {
        viewModelScope.launch {
            // 11 is the lock member condition: the home's door locks.
            val lock = conditionType == 11
            val result = if (lock) loadLockDeviceListUseCase(Unit) else loadConditionDeviceListUseCase(Unit)
            val type = if (lock) DeviceChooseType.DEVICE_CHOOSE_LOCK else DeviceChooseType.DEVICE_CHOOSE_CONDITION
            publish(result, RelationUtil.getHomeDeviceRooms(type), bizType)
        }
    }

    fun loadActionDeviceList(zigbeeDevId: String?, bizType: Int) {
        viewModelScope.launch {
            val result = loadActionDeviceListUseCase(Unit)
            val allowed = result.data?.map { it.devId }?.toSet()
            val rooms = RelationUtil.getHomeDeviceGroupRooms().mapValues { (_, items) ->
                items.filter { it.deviceType == DeviceType.GROUP_DEVICE || allowed?.contains(it.deviceId) == true }
            }
            rooms.values.flatten().filter { it.deviceType == DeviceType.GROUP_DEVICE }.forEach {
                val id = it.deviceId.toLong()
                if (loadDevOptionalListUnderGroupUseCase(id).data.isNullOrEmpty()) emptyGroups.add(id)
            }
            _roomDeviceListMap.value = if (result is Result.Error) result else Result.Success(offered(rooms, true, bizType))
        }
    }

    /** The gateway-less scheme offers the devices (and groups) of each room without filtering. */
    fun loadGroupDeviceList() {
        val rooms = RelationUtil.getHomeDeviceGroupRooms()
        withoutGatewayCategoryDeviceIds = rooms.values.flatten()
            .filter { it.deviceType == DeviceType.COMMON_DEVICE }
            .groupBy({ sceneService.extService().getDevice(it.deviceId)?.categoryCode ?: "" }, { it.deviceId })
        _roomDeviceListMap.value = Result.Success(rooms)
    }

    /** The category filter of each room, from the categories of the home's devices. */
    fun loadDeviceCategories() {
        val groups = sceneService.deviceService().categoryDeviceGroups
        firstLevelCategoryList = groups.keys.filter { it.isNotEmpty() }.sorted().map { FirstLevelCategory(it, it, listOf(it)) }
        _roomDeviceCategoryListMap.value = RelationUtil.getHomeRoomsDeviceCategory(
            firstLevelCategoryList!!.map { CategoryChooseItem(it.categoryName, it.categoryId) }
        )
    }

    private suspend fun publish(result: Result<List<com.calverex.smart.sdk.bean.DeviceBean>>, rooms: Map<RoomData, List<DeviceChooseItem>>, bizType: Int) {
        if (result is Result.Error) {
            _roomDeviceListMap.value = result
            return
        }
        val allowed = result.data?.map { it.devId }?.toSet() ?: emptySet()
        _roomDeviceListMap.value = Result.Success(offered(rooms.mapValues { (_, items) -> items.filter { allowed.contains(it.deviceId) } }, false, bizType))
        // The category groups follow the devices just loaded.
        loadDeviceCategories()
    }

    /** The rooms and devices the container offers an action ([action]) or a condition. */
    private suspend fun offered(rooms: Map<RoomData, List<DeviceChooseItem>>, action: Boolean, bizType: Int): Map<RoomData, List<DeviceChooseItem>> {
        val pages = rooms.map { (room, devices) -> SceneDeviceChoosePageData(room, devices) }
        val shown = if (action) chooseContainer.deviceActionChooseOptions(pages, bizType)
            else chooseContainer.deviceConditionChooseOptions(pages, bizType)
        return shown.orEmpty().associate { it.room to it.devices }
    }

    /** The whole device list of the room at [roomPosition]. */
    fun loadRoomDeviceList(roomPosition: Int): List<DeviceChooseItem> =
        _roomDeviceListMap.value.data?.values?.elementAtOrNull(roomPosition) ?: emptyList()

    /** The shown list of the room at [roomPosition]; null when no such room was loaded. */
    fun loadRoomDeviceListStateFlow(roomPosition: Int): MutableStateFlow<List<DeviceChooseItem>>? {
        val map = _roomDeviceListMap.value.data ?: return null
        if (roomPosition !in 0 until map.size) return null
        return roomDeviceListFlows.getOrPut(roomPosition) { MutableStateFlow(loadRoomDeviceList(roomPosition)) }
    }

    /** Toggles the category [categoryId] in the filter of the room at [roomPosition]. */
    fun updateRoomDeviceCategoryChoose(roomPosition: Int, categoryId: String) {
        val flow = _roomDeviceCategoryListMap.value.values.elementAtOrNull(roomPosition) ?: return
        flow.value = flow.value.map { if (it.categoryId == categoryId) it.copy(choose = !it.choose) else it }
    }

    fun getInfraredUi(devId: String): IrPanelExtBean? = null

    fun isGroupEmpty(groupId: Long): Boolean = emptyGroups.contains(groupId)
}
