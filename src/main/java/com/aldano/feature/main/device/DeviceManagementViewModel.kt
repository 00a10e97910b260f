/*
 * Backs a screen that lists the devices and groups of a home or a single room and lets the user
 * select, reorder, hide or show, move to another room and delete them. Local state lives in
 * private MutableStateFlows: items, selection, original order, deleted ids and target room.
 * uiInputs joins the repository's home and edit-mode streams with items, selectedKeys,
 * deletedDeviceIds and deletedGroupIds, and UiStateFlow turns that into uiState. Each action
 * launches in viewModelScope, raises loading, calls HomeRepository and, on success, patches items
 * and originalOrder in place rather than reloading. Failures are logged and, unless shouldSwallow
 * holds, sent as a toast.
 */
package com.aldano.feature.main.device

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.designsystem.R
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.model.tuya.RoomBizType
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HRoomBean
import com.aldano.core.repository.HomeRepository
import com.aldano.feature.main.device.model.DeviceManagementItem
import com.aldano.feature.main.device.model.DeviceManagementItemType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class DeviceManagementViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: HomeRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Both ids fall back to -1 when absent from the saved state; a roomId of 411 is read by
     * saveOrder, applyRoomChangeNow and selectDefaultTargetRoom as the whole home.
     */
    private val homeId: Long = savedStateHandle["homeId"] ?: -1L
    private val roomId: Long = savedStateHandle["roomId"] ?: -1L
    /**
     * Exposed for the screen only; nothing in this class reads it.
     */
    val initialSelectedItemKey: String? = savedStateHandle["initialSelectedItemKey"]

    private val selectedKeys = MutableStateFlow<Set<String>>(emptySet())
    val selectedKeysState: StateFlow<Set<String>> = selectedKeys.asStateFlow()
    /**
     * A default MutableSharedFlow has no replay or buffer, so a toast emitted while nothing
     * collects is lost.
     */
    private val mutableToasts = MutableSharedFlow<String>()
    val toasts: SharedFlow<String> = mutableToasts.asSharedFlow()
    private val loading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = loading.asStateFlow()
    private val mutableSaveSuccess = MutableSharedFlow<Unit>()
    val saveSuccess: SharedFlow<Unit> = mutableSaveSuccess.asSharedFlow()

    private val items = MutableStateFlow<List<DeviceManagementItem>>(emptyList())
    /**
     * Item keys in the order last saved or loaded; saveOrder and hasOrderChanges compare items
     * against it, and moves and deletes trim it so the comparison stays aligned.
     */
    private val originalOrder = MutableStateFlow<List<String>>(emptyList())
    private val deletedDeviceIds = MutableStateFlow<Set<String>>(emptySet())
    private val deletedGroupIds = MutableStateFlow<Set<Long>>(emptySet())
    /**
     * Stays null until setTargetRoomId or selectDefaultTargetRoom sets it; applyRoomChangeNow
     * shows a toast and stops while it is null.
     */
    private val targetRoomId = MutableStateFlow<Long?>(null)
    val targetRoomIdState: StateFlow<Long?> = targetRoomId.asStateFlow()
    /**
     * Plain fields rather than flows, so changing them does not emit a new uiState; orderChanged
     * gates hasOrderChanges and is only set through setOrderChanged.
     */
    private var saving = false
    private var orderChanged = false

    // Read and written by UiStateCollector, which builds the item list from the home data.
    internal fun getHomeId(): Long = homeId
    internal fun getRoomId(): Long = roomId
    internal fun getContext(): Context = context
    internal fun getItems(): MutableStateFlow<List<DeviceManagementItem>> = items
    /**
     * Returns originalOrder itself, so writes made through it change the baseline that saveOrder
     * and hasOrderChanges compare against.
     */
    internal fun getAllowMove(): MutableStateFlow<List<String>> = originalOrder
    internal fun getSelectedKeys(): MutableStateFlow<Set<String>> = selectedKeys
    internal fun getOrderChanged(): Boolean = orderChanged
    internal fun setOrderChanged(value: Boolean) { orderChanged = value }
    internal fun getSaving(): Boolean = saving
    internal fun setSaving(value: Boolean) { saving = value }

    /**
     * While nothing collects this, rooms.value stays the empty initial list, which
     * applyRoomChangeNow and selectDefaultTargetRoom then read.
     */
    val rooms: StateFlow<List<HRoomBean>> = HomeRoomsFlow(repository.observeHomeSummaries(), this)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The six inputs that UiStateFlow needs to build one DeviceManagementUiState.
     */
    data class UiInputs(
        val homes: List<HHomeBean>,
        val gridView: Boolean,
        val localItems: List<DeviceManagementItem>,
        val selectedKeys: Set<String>,
        val deletedDeviceIds: Set<String>,
        val deletedGroupIds: Set<Long>,
    )

    /**
     * Holds the first five inputs, because the typed combine overloads take at most five flows.
     */
    data class UiInputs5(
        val homes: List<HHomeBean>,
        val gridView: Boolean,
        val localItems: List<DeviceManagementItem>,
        val selectedKeys: Set<String>,
        val deletedDeviceIds: Set<String>,
    )

    /**
     * A sixth flow cannot go into the first combine, so deletedGroupIds is added in a second step
     * that merges it into a full UiInputs.
     */
    private val uiInputs: Flow<UiInputs> = combine(
        repository.observeHomeSummaries(),
        repository.observeEditMode(),
        items,
        selectedKeys,
        deletedDeviceIds,
        ::combineUiInputs5,
    ).combine(deletedGroupIds, ::combineUiInputs)

    val uiState: StateFlow<DeviceManagementUiState> = UiStateFlow(uiInputs, this)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = DeviceManagementUiState(),
        )

    /**
     * Returns true only when a selected key still matches an item in the list and that item's
     * deviceUi is hidden; keys of items that are no longer listed are ignored.
     */
    fun hasOnlineSelected(): Boolean {
        val keys = selectedKeys.value
        if (keys.isEmpty()) return false
        val selectedItems = items.value.filter { it.key in keys }
        if (selectedItems.isEmpty()) return false
        return selectedItems.any { it.deviceUi.isHidden }
    }

    fun hideOrShowSelected() = viewModelScope.launch {
        val keys = selectedKeys.value
        if (keys.isEmpty()) return@launch
        val selectedItems = items.value.filter { it.key in keys }
        // The selection is hidden only when none of it is hidden yet; one hidden item plus one
        // visible item gives hide = false, so the action shows.
        val hide = selectedItems.none { it.deviceUi.isHidden }
        loading.value = true

        // When hiding, every selected device is sent; when showing, only the hidden ones are.
        // Items without an id are dropped.
        val deviceIds = selectedItems
            .filter { it.type == DeviceManagementItemType.DEVICE && (hide || it.deviceUi.isHidden) }
            .mapNotNull { it.deviceId }
        val groupIds = selectedItems
            .filter { it.type == DeviceManagementItemType.GROUP && (hide || it.deviceUi.isHidden) }
            .mapNotNull { it.groupId }

        // Null means no call was made, not a failure; listOfNotNull below discards it. The group
        // call runs even if the device call failed.
        val deviceResult = when {
            deviceIds.isEmpty() -> null
            hide -> repository.hideDevices(homeId, deviceIds)
            else -> repository.showDevices(homeId, deviceIds)
        }
        val groupResult = when {
            groupIds.isEmpty() -> null
            hide -> repository.hideGroups(homeId, groupIds)
            else -> repository.showGroups(homeId, groupIds)
        }

        // Only the first failure is reported, and no local change is applied even if the other
        // call succeeded.
        val firstFailure = listOfNotNull(deviceResult, groupResult).firstOrNull { it is AppResult.Failure }
        if (firstFailure == null) {
            // Every selected item takes the new flag, including any that already had it.
            items.update { current ->
                current.map { item ->
                    if (item.key in keys) {
                        item.copy(deviceUi = item.deviceUi.copy(isHidden = hide))
                    } else {
                        item
                    }
                }
            }
        } else {
            val error = (firstFailure as AppResult.Failure).error
            Timber.w("Failed to hide/show products, appError=$error")
            // Swallowed errors end the action here and skip the toast, so loading has to be
            // cleared first.
            if (error.shouldSwallow()) {
                loading.value = false
                return@launch
            }
            mutableToasts.emit(context.getString(if (hide) R.string.n1 else R.string.F4))
        }
        loading.value = false
    }

    /**
     * Returns true only when orderChanged is set and the keys really differ; dragging an item away
     * and back again gives false.
     */
    fun hasOrderChanges(): Boolean = orderChanged && items.value.map { it.key } != originalOrder.value

    /**
     * from and to are indices into the current list; removeAt and add throw if either is out of
     * range. Example: [A,B,C] with moveItem(0,2) gives [B,C] and then [B,C,A]. orderChanged is not
     * touched here.
     */
    fun moveItem(from: Int, to: Int) {
        items.update { current ->
            val mutable = current.toMutableList()
            val item = mutable.removeAt(from)
            mutable.add(to, item)
            mutable
        }
    }

    /**
     * Each part keeps its relative order: [A,B,C,D] with B and D selected becomes [B,D,A,C].
     */
    fun moveSelectedToTop() {
        val keys = selectedKeys.value
        if (keys.isNotEmpty()) {
            items.update { current ->
                val selected = current.filter { it.key in keys }
                val unselected = current.filter { it.key !in keys }
                selected + unselected
            }
        }
    }

    fun saveOrder() = viewModelScope.launch {
        val currentItems = items.value
        val currentOrder = currentItems.map { it.key }
        // An unchanged order still emits saveSuccess with no repository call, so the caller's
        // success path runs either way.
        if (currentOrder == originalOrder.value) {
            mutableSaveSuccess.emit(Unit)
            return@launch
        }
        loading.value = true
        // Room id 411 stands for the whole home rather than a single room.
        val changedItems = if (roomId == 411L) {
            currentItems
        } else {
            // In a single room only items whose roomId matches are sent, in their current list
            // order.
            currentItems.filter { it.roomId == roomId }
        }
        // Items lacking their id are dropped, and group ids are sent as strings.
        val orderedItems = changedItems.mapNotNull { item ->
            when (item.type) {
                DeviceManagementItemType.DEVICE ->
                    item.deviceId?.let { RoomBizItem(it, RoomBizType.DEVICE) }
                DeviceManagementItemType.GROUP ->
                    item.groupId?.let { RoomBizItem(it.toString(), RoomBizType.GROUP) }
            }
        }

        // An empty list counts as success without a call, so the baseline below still advances.
        val reorderResult = if (orderedItems.isNotEmpty()) {
            repository.updateProductOrder(homeId, roomId, orderedItems)
        } else {
            AppResult.Success(Unit)
        }
        if (reorderResult is AppResult.Success) {
            // The baseline becomes the full key list, including items left out of the request.
            originalOrder.value = currentOrder
            mutableSaveSuccess.emit(Unit)
        }

        if (reorderResult is AppResult.Failure) {
            val error = reorderResult.error
            Timber.w("Failed to save device management changes. homeId=$homeId, roomId=$roomId, appError=$error")
            if (!error.shouldSwallow()) {
                mutableToasts.emit(context.getString(R.string.c4))
            }
        }
        loading.value = false
    }

    /**
     * Only records the choice; nothing is sent until applyRoomChangeNow.
     */
    fun setTargetRoomId(roomId: Long) {
        targetRoomId.value = roomId
    }

    fun toggleSelection(itemKey: String) {
        selectedKeys.update { keys ->
            if (itemKey in keys) keys - itemKey else keys + itemKey
        }
    }

    fun applyRoomChangeNow(onSuccess: () -> Unit) = viewModelScope.launch {
        // The missing-target case returns before loading is raised, so loading needs no reset
        // here.
        val targetRoomId = this@DeviceManagementViewModel.targetRoomId.value ?: run {
            mutableToasts.emit(context.getString(R.string.m4))
            return@launch
        }
        val keys = selectedKeys.value
        if (keys.isEmpty()) return@launch

        val selectedItems = items.value.filter { it.key in keys }
        val deviceIds = selectedItems
            .filter { it.type == DeviceManagementItemType.DEVICE }
            .mapNotNull { it.deviceId }
        val groupIds = selectedItems
            .filter { it.type == DeviceManagementItemType.GROUP }
            .mapNotNull { it.groupId }
        // A selection made only of items without ids ends silently.
        if (deviceIds.isEmpty() && groupIds.isEmpty()) return@launch

        loading.value = true
        val result = repository.moveProductsToRoom(homeId, targetRoomId, deviceIds, groupIds)
        if (result is AppResult.Success) {
            // Null when rooms has not loaded or lacks the target id.
            val targetRoomName = rooms.value.firstOrNull { it.id == targetRoomId }?.name
            val movedKeys = selectedItems.map { it.key }.toSet()
            items.update { current ->
                val stillInCurrentRoom = roomId == 411L || targetRoomId == roomId
                current.mapNotNull { item ->
                    if (item.key !in movedKeys) return@mapNotNull item
                    val movedItem = item.copy(
                        roomId = targetRoomId,
                        deviceUi = item.deviceUi.copy(roomId = targetRoomId, roomName = targetRoomName),
                    )
                    if (stillInCurrentRoom || movedItem.roomId == roomId) {
                        movedItem
                    } else {
                        null
                    }
                }
            }
            // Uses the same condition as the list update, so the baseline drops exactly the keys
            // that left the list.
            if (roomId != 411L && targetRoomId != roomId) {
                originalOrder.update { current -> current.filterNot { it in movedKeys } }
            }
            selectedKeys.value = emptySet()
            // onSuccess runs inside the coroutine, before loading is cleared.
            onSuccess()
        }
        if (result is AppResult.Failure) {
            val error = result.error
            Timber.w("Failed to move products to room. homeId=$homeId, targetRoomId=$targetRoomId, appError=$error")
            if (!error.shouldSwallow()) {
                mutableToasts.emit(context.getString(R.string.Y3))
            }
        }
        loading.value = false
    }

    fun deleteSelectedDevices() = viewModelScope.launch {
        // loading is raised before the empty check, so the early return must lower it.
        loading.value = true

        val keys = selectedKeys.value
        if (keys.isEmpty()) {
            loading.value = false
            return@launch
        }

        val selectedItems = items.value.filter { it.key in keys }
        val deviceIds = selectedItems
            .filter { it.type == DeviceManagementItemType.DEVICE }
            .mapNotNull { it.deviceId }
        val groupIds = selectedItems
            .filter { it.type == DeviceManagementItemType.GROUP }
            .mapNotNull { it.groupId }

        // Group removal is tried only after device deletion succeeds; a failed device call leaves
        // the groups alone.
        val deviceResult = if (deviceIds.isEmpty()) {
            AppResult.Success(Unit)
        } else {
            repository.deleteDevices(homeId, deviceIds)
        }
        if (deviceResult is AppResult.Success) {
            // Recorded as soon as this call succeeds, even if group removal then fails, and it
            // reaches uiInputs apart from items.
            deletedDeviceIds.update { current -> current + deviceIds }
        }

        val groupResult = if (deviceResult is AppResult.Success && groupIds.isNotEmpty()) {
            repository.removeGroups(homeId, groupIds).also { result ->
                if (result is AppResult.Success) {
                    deletedGroupIds.update { current -> current + groupIds }
                }
            }
        } else {
            AppResult.Success(Unit)
        }

        // Matches by device or group id rather than by key, so any listed item sharing one of
        // those ids is removed too.
        val deletedKeys: (DeviceManagementItem) -> Boolean = { item ->
            item.deviceId?.let { it in deviceIds } == true ||
                item.groupId?.let { it in groupIds } == true
        }
        // On any failure, items, selection and baseline stay as they were, even for the part that
        // succeeded.
        val failure = listOf(deviceResult, groupResult).firstOrNull { it is AppResult.Failure }
        if (failure == null) {
            selectedKeys.value = emptySet()
            items.update { current ->
                current.filterNot(deletedKeys)
            }
            val deletedItemKeys = selectedItems
                .filter(deletedKeys)
                .map { it.key }
                .toSet()
            originalOrder.update { current -> current.filterNot { it in deletedItemKeys } }
        } else {
            val error = (failure as AppResult.Failure).error
            Timber.w("Failed to delete devices, appError=$error")
            if (!error.shouldSwallow()) {
                // A denied permission gets its own message; every other error gets the general
                // one.
                val message = if (error is AppError.PermissionError && error.permission is AppError.Permission.Denied) {
                    context.getString(R.string.D2)
                } else {
                    context.getString(R.string.a1)
                }
                mutableToasts.emit(message)
            }
        }
        loading.value = false
    }

    /**
     * Keeps any choice already made. Otherwise it picks the current room, or on the whole-home
     * screen the first room whose id is not 411, which is null while rooms is empty.
     */
    fun selectDefaultTargetRoom() {
        if (targetRoomId.value != null) return
        val targetRoomId = if (roomId != 411L) {
            roomId
        } else {
            rooms.value
                .firstOrNull { it.id != 411L }
                ?.id
        }
        this.targetRoomId.value = targetRoomId
    }

}
