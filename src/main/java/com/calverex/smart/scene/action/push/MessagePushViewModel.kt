/*
 * Holds the list of push channels (mobile, SMS and app message) offered for a scene action, and
 * keeps each entry's checked state, remaining quota, package description and contacts.
 * loadPushList builds that list from the configured push types and the scene being edited, then
 * reapplies an optional checked selection. Later calls to loadServiceStatus and updatePushList
 * each copy the current list, replace one entry, and publish the copy. savePushAction hands the
 * chosen actions to the edit-scene use case.
 */
package com.calverex.smart.scene.action.push

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.extensions.pushMap
import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsPushUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MessagePushViewModel @Inject constructor(
    private val loadPushListUseCase: LoadPushListUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val loadMobilePushUseCase: LoadMobilePushUseCase,
    private val loadSmsPushUseCase: LoadSmsPushUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadMobileStatusUseCase: LoadMobileStatusUseCase,
    private val loadSmsStatusUseCase: LoadSmsStatusUseCase
) : ViewModel() {
    /**
     * Single source of the push entries; every writer replaces the whole list instead of mutating
     * it, so collectors of pushList see each change as a new value.
     */
    private val _pushList = MutableStateFlow(emptyList<PushItemData>())
    val pushList: StateFlow<List<PushItemData>> = _pushList

    /**
     * Returns the shop link of the first entry whose type matches, or an empty string when none
     * does or the list is not loaded yet.
     */
    fun getPushUrl(pushType: PushType): String {
        return _pushList.value.firstOrNull { it.pushType == pushType }?.shopUrl ?: ""
    }

    fun loadPushList(checkedListString: Array<String?>? = null) {
        viewModelScope.launch {
            // If the configured push list is missing or empty, nothing is emitted and pushList
            // stays as it was.
            val original = loadPushListUseCase(Unit).data?.toMutableList() ?: arrayListOf()
            if (original.isNotEmpty()) {
                // Every scene emission rebuilds all entries from the original list, so checked
                // flags are recomputed from the scene's actions each time.
                loadEditSceneUseCase(Unit).collect { result->
                    val scene = result.data
                    val actionExecutors = scene?.actions
                    val list = original.map { item ->
                        when (item.pushType) {
                            PushType.PUSH_TYPE_MOBILE -> {
                                // The triple supplies quota (as Long), package description and
                                // contacts, falling back to 0, "" and "" when the lookup yields no
                                // data.
                                val triple = loadMobilePushUseCase(scene?.id).data
                                PushItemData(
                                    item.pushType,
                                    actionExecutors?.any { action -> action.actionExecutor == "mobileVoiceSend" } == true,
                                    item.shopUrl,
                                    triple?.first?.toLong() ?: 0L,
                                    triple?.second ?: "",
                                    triple?.third ?: ""
                                )
                            }

                            PushType.PUSH_TYPE_SMS -> {
                                val triple = loadSmsPushUseCase(scene?.id).data
                                PushItemData(
                                    item.pushType,
                                    actionExecutors?.any { action -> action.actionExecutor == "smsSend" } == true,
                                    item.shopUrl,
                                    triple?.first?.toLong() ?: 0L,
                                    triple?.second ?: "",
                                    triple?.third ?: ""
                                )
                            }

                            PushType.PUSH_TYPE_MESSAGE -> {
                                PushItemData(
                                    item.pushType,
                                    actionExecutors?.any { action -> action.actionExecutor == "appPushTrigger" } == true
                                )
                            }
                        }
                    }
                    _pushList.emit(list)
                    // 传入选中列表时，同步更新选中状态
                    checkedListString?.let {
                        // Keys not found in pushMap become null entries.
                        val checkedList = it.map { key -> pushMap[key] }
                        // Passing true forces the listed entries checked instead of toggling them,
                        // and this runs after the emit above, so collectors first see the
                        // unselected list.
                        updatePushList(checkedList, true)
                    }
                }

            }
        }
    }

    fun loadServiceStatus(pushType: PushType) {
        viewModelScope.launch {
            // Every type other than mobile, including the app message type, is answered from the
            // SMS status.
            val status = if (pushType == PushType.PUSH_TYPE_MOBILE) {
                loadMobileStatusUseCase(Unit).data
            } else {
                loadSmsStatusUseCase(Unit).data
            }
            // A null status leaves the list untouched; a missing entry for this type still
            // republishes an unchanged copy.
            status?.let {
                val list = _pushList.value.toMutableList()
                list.firstOrNull { it.pushType == pushType }?.let {
                    val index = list.indexOf(it)
                    // Checked follows the quota: remainingTimes 5 checks the entry, 0 unchecks it,
                    // while contacts are carried over.
                    list[index] = PushItemData(
                        it.pushType,
                        status.remainingTimes > 0L,
                        it.shopUrl,
                        status.remainingTimes,
                        status.packageDesc,
                        it.contacts
                    )
                }
                _pushList.value = list.toList()
            }
        }
    }

    fun savePushAction(pushActions: List<SceneAction>) {
        viewModelScope.launch {
            // The second element of the pair is always null here, and the use case's result is not
            // read.
            updateEditActionUseCase(Pair(pushActions, null))
        }
    }

    /**
     * Runs on the caller's thread and updates the state directly. Without isFromRn, each
     * occurrence of a type flips its entry, so a type listed twice ends where it started.
     */
    fun updatePushList(pushTypes: List<PushType?>, isFromRn: Boolean = false) {
        val list = _pushList.value.toMutableList()
        pushTypes.forEach { pushType ->
            list.firstOrNull { it.pushType == pushType }?.let {
                val index = list.indexOf(it)
                list[index] = PushItemData(
                    it.pushType,
                    // 来自 RN 时直接选中，否则切换选中状态
                    if (isFromRn) true else !it.checked,
                    it.shopUrl,
                    it.remainingTimes,
                    it.packageDesc,
                    it.contacts
                )
            }
        }
        // Publishes a read-only copy so the mutable working list is never exposed.
        _pushList.value = list.toList()
    }
}
