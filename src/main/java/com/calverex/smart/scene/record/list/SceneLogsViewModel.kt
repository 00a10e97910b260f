/*
 * Loads a scene's execution log history into a flat row list that the UI observes, loads one
 * scene's detail, and loads the detail list for one log event. Results are published through
 * StateFlows. One-shot toast messages go through a conflated channel as a pair of a string
 * resource id and a toast style. loadSceneLogs is the core path: it reads the current rows, sends
 * a paging cursor taken from the last real row, then rebuilds the rows with a trailing load-more
 * footer whose status decides whether later load-more calls are allowed. updateLogStatusList only
 * rewrites the collapse flag of one row already in that list.
 */
package com.calverex.smart.scene.record.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListParam
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogsParam
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.record.R
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SceneLogsViewModel @Inject constructor(
    private val sceneLogsIncludeLocalListUseCase: SceneLogsIncludeLocalListUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val sceneLogDetailListUseCase: SceneLogDetailListUseCase
) : ViewModel() {

    /**
     * First value is whether a load is running, second is whether that load is a load-more;
     * loadSceneLogs sets it to true before the request and back to false after it, but an
     * abandoned load-more never touches it.
     */
    private val _loadState = MutableStateFlow(Pair(false, false))
    val loadState: StateFlow<Pair<Boolean, Boolean>> = _loadState


    /**
     * Message rows, optionally followed by a load-more footer row whose loadMoreStatus drives
     * paging.
     */
    private val _logStatusList = MutableStateFlow<List<LogStatus>>(emptyList())
    val logStatusList: StateFlow<List<LogStatus>> = _logStatusList

    private val _normalScene = MutableStateFlow<NormalScene?>(null)
    val normalScene: StateFlow<NormalScene?> = _normalScene


    /**
     * Stays Loading until getSceneLogDetail emits, and then holds whatever Result the use case
     * returned, failures included.
     */
    private val _executeLogDetailList = MutableStateFlow<Result<List<ExecuteLogDetail>>>(Result.Loading)
    val executeLogDetailList: StateFlow<Result<List<ExecuteLogDetail>>> = _executeLogDetailList

    /**
     * CONFLATED keeps only the newest undelivered message, so trySend never suspends and an older
     * toast that has not been collected yet is replaced.
     */
    private val _logNavigationAction =
        Channel<Pair<Int, ThingCommonToastStyleEnum>>(Channel.CONFLATED)
    val logNavigationAction: Flow<Pair<Int, ThingCommonToastStyleEnum>> = _logNavigationAction.receiveAsFlow()

    /**
     * A null id does nothing. A failed result or a successful result with null data sends the "not
     * exist" alarm toast; otherwise the scene is emitted to normalScene.
     */
    fun checkSceneAndAutoDetail(sceneId: String?) {
        sceneId?.let {
            viewModelScope.launch {
                val param = LoadSceneDetailParam(relationId = RelationUtil.activeRelationId, sceneId = it)
                loadSceneDetailUseCase.invoke(param).apply {
                    if (!succeeded || this.data == null) {
                        _logNavigationAction.trySend(
                            Pair(
                                R.string.thing_scene_not_exist,
                                ThingCommonToastStyleEnum.ALARM
                            )
                        )
                    } else {
                        _normalScene.emit(this.data!!)
                    }
                }
            }
        }
    }

    /**
     * A null eventId does nothing; otherwise the use case result is emitted unchanged into
     * executeLogDetailList.
     */
    fun getSceneLogDetail(eventId: String?){
        eventId?.let {
            viewModelScope.launch {
                val param = SceneLogDetailListParam(RelationUtil.activeRelationId, eventId, 1L)
                sceneLogDetailListUseCase(param).apply {
                    _executeLogDetailList.emit(this)
                }
            }
        }

    }

    /**
     * With loadMore false, the rows are replaced by the first page. With loadMore true, the next
     * page is appended after the last real row.
     */
    fun loadSceneLogs(loadMore: Boolean = false) {
        val viewModelScope = this@SceneLogsViewModel.viewModelScope
        viewModelScope.launch {
            val oldLogStatusList = _logStatusList.value
            // Keeps rows up to and including the last non-footer row, dropping any trailing
            // footer; e.g. [A, B, footer] gives indexOfLast 1 and take(2) = [A, B], and an empty
            // list gives take(0).
            val logList = oldLogStatusList.take(oldLogStatusList.indexOfLast { it.type != LogType.TYPE_LOAD_MORE.value } + 1)
            if (loadMore) {
                val refreshLoadMore = oldLogStatusList.findLast {
                    it.type == LogType.TYPE_LOAD_MORE.value
                }
                // Refusing while the footer is NO_MORE or REFRESHING stops paging past the end and
                // stops a second page request while one is still running.
                if (refreshLoadMore != null && (refreshLoadMore.loadMoreStatus == LoadMoreStatus.NO_MORE || refreshLoadMore.loadMoreStatus == LoadMoreStatus.REFRESHING)) {
                    L.e(
                        TAG, "Abandon load more."
                    )
                    return@launch
                }
            }
            _loadState.emit(Pair(true, loadMore))
            // Swapping the footer to REFRESHING right away shows progress and makes repeated
            // load-more calls hit the abandon check above.
            if (loadMore) {
                val newStatusList = oldLogStatusList.toMutableList()
                val waitRemoveLoadMore = newStatusList.findLast {
                    it.type == LogType.TYPE_LOAD_MORE.value
                }
                waitRemoveLoadMore?.let {
                    newStatusList.remove(it)
                }
                val refreshLoadMore = LogStatus()
                refreshLoadMore.type = LogType.TYPE_LOAD_MORE.value
                refreshLoadMore.loadMoreStatus = LoadMoreStatus.REFRESHING
                newStatusList.add(refreshLoadMore)
                _logStatusList.emit(newStatusList)
            }

            // The cursor is the last real row's eventId and execTime; a refresh, or a load-more on
            // an empty list, sends "" and 0.
            val lastLogStatus = logList.lastOrNull()
            val eventId = if (loadMore && lastLogStatus != null) {
                lastLogStatus.eventId ?: ""
            } else {
                ""
            }
            val time = if (loadMore && lastLogStatus != null) {
                lastLogStatus.execTime
            } else {
                0L
            }
            val param = SceneLogsParam(
                loadMore = loadMore,
                relationId = RelationUtil.activeRelationId,
                eventId = eventId,
                time = time
            )
            val sceneResult = sceneLogsIncludeLocalListUseCase(param)
            // On failure an alarm toast is sent. A refresh leaves the rows untouched, while a
            // load-more restores the rows from before the call with an IDLE footer, so the user
            // can retry.
            if (!sceneResult.succeeded) {
                _logNavigationAction.trySend(
                    Pair(
                        R.string.get_data_failure,
                        ThingCommonToastStyleEnum.ALARM
                    )
                )
                if (loadMore) {
                    val newStatusList = oldLogStatusList.toMutableList()
                    val waitRemoveLoadMore = newStatusList.findLast {
                        it.type == LogType.TYPE_LOAD_MORE.value
                    }
                    waitRemoveLoadMore?.let {
                        newStatusList.remove(it)
                    }
                    val refreshLoadMore = LogStatus()
                    refreshLoadMore.type = LogType.TYPE_LOAD_MORE.value
                    refreshLoadMore.loadMoreStatus = LoadMoreStatus.IDLE
                    newStatusList.add(refreshLoadMore)
                    _logStatusList.emit(newStatusList)
                }

            } else {
                // A refresh starts from an empty list, so old rows are discarded; a load-more
                // first re-adds logList, which has no footer.
                val targetLogData = mutableListOf<LogStatus>()
                val datas = sceneResult.data?.datas
                if (loadMore) {
                    // When the new page has items, the old last row is rebuilt with its last
                    // constructor argument set to false, because it is no longer the final entry;
                    // with an empty page it is kept as is.
                    targetLogData.addAll(logList.mapIndexed { index, data ->
                        if (datas != null && datas.isNotEmpty() && index == logList.size - 1) {
                            LogStatus(
                                data.month,
                                data.day,
                                data.weekend,
                                data.type,
                                data.executeResult,
                                data.execResultMsg,
                                data.sceneId,
                                data.executeMessage,
                                data.date,
                                data.execTime,
                                data.eventId,
                                data.runMode,
                                data.actionExecuteLogs,
                                data.isCollapse,
                                false
                            )
                        } else {
                            data
                        }
                    })
                }
                // On load-more, a row keeps the collapse state of an old row with the same eventId
                // and otherwise defaults to true, and only the page's final item gets the
                // last-item flag; a null datas gives no rows.
                val parseData = datas?.mapIndexed { index, executeLogItem ->
                    LogStatus(
                        executeLogItem,
                        LogType.TYPE_MESSAGE.value,
                        if (loadMore) {
                            (oldLogStatusList.firstOrNull {
                                it.eventId == executeLogItem.eventId
                            })?.isCollapse ?: true
                        } else {
                            true
                        },
                        index == datas.size - 1
                    )
                } ?: emptyList()
                L.d(TAG, "$coroutineContext Thread: ${Thread.currentThread()} add result data: $parseData")
                targetLogData.addAll(parseData)
                // A page shorter than 10 rows marks the end: 7 items give NO_MORE, while 10 give
                // IDLE so another load-more is allowed.
                if (parseData.isNotEmpty()) {
                    // targetLogData is built from logList plus new message rows, so this removal
                    // finds a footer only if one of those rows is itself of the footer type.
                    val waitRemoveLoadMore = targetLogData.findLast {
                        it.type == LogType.TYPE_LOAD_MORE.value
                    }
                    waitRemoveLoadMore?.let {
                        targetLogData.remove(it)
                    }
                    val loadMoreState = LogStatus()
                    loadMoreState.type = LogType.TYPE_LOAD_MORE.value
                    loadMoreState.loadMoreStatus =
                        if (parseData.size < 10) LoadMoreStatus.NO_MORE else LoadMoreStatus.IDLE
                    targetLogData.add(loadMoreState)
                } else {
                    // An empty page on load-more sends a success toast and ends the list with a
                    // NO_MORE footer; an empty refresh instead leaves the list empty with no
                    // footer.
                    if (loadMore) {
                        _logNavigationAction.trySend(
                            Pair(
                                R.string.thing_home_tip_refresh_over,
                                ThingCommonToastStyleEnum.SUCCESS
                            )
                        )
                        val waitRemoveLoadMore = targetLogData.findLast {
                            it.type == LogType.TYPE_LOAD_MORE.value
                        }
                        waitRemoveLoadMore?.let {
                            targetLogData.remove(it)
                        }
                        val loadMoreState = LogStatus()
                        loadMoreState.type = LogType.TYPE_LOAD_MORE.value
                        loadMoreState.loadMoreStatus = LoadMoreStatus.NO_MORE
                        targetLogData.add(loadMoreState)
                    }
                }
                // Replaces the observed rows in one emission, so observers never see a partly
                // built list.
                _logStatusList.emit(targetLogData)
                L.i(TAG,
                    "$coroutineContext Thread: ${Thread.currentThread()} _logStatusList emit $targetLogData"
                )
            }
            // Reached on both the success and the failure path, but not after the early abandon.
            _loadState.emit(Pair(false, loadMore))
        }
    }

    /**
     * Finds the first row with this eventId, rebuilds it with the new collapse value while copying
     * every other field, and publishes a new list; if no row matches, nothing is emitted.
     */
    fun updateLogStatusList(eventId: String, collapse: Boolean) {
        viewModelScope.launch {
            val newLogStatusList = _logStatusList.value.toMutableList()
            val resultDetailLog = newLogStatusList.firstOrNull {
                it.eventId == eventId
            }
            resultDetailLog?.let {
                val newLogStatus =
                    LogStatus(
                        it.month,
                        it.day,
                        it.weekend,
                        it.type,
                        it.executeResult,
                        it.execResultMsg,
                        it.sceneId,
                        it.executeMessage,
                        it.date,
                        it.execTime,
                        it.eventId,
                        it.runMode,
                        it.actionExecuteLogs,
                        collapse,
                        it.isLastData
                    )
                // indexOf looks up the position of the matched row by equality, so the rebuilt row
                // goes into that slot.
                newLogStatusList[newLogStatusList.indexOf(it)] = newLogStatus
                _logStatusList.value = newLogStatusList.toList()
            }
        }
    }

    companion object {
        /**
         * Log tag used by the L calls in loadSceneLogs.
         */
        const val TAG = "SceneLogsViewModel"
    }
}
