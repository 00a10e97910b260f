/*
 * Backs the scene home tab screen. It exposes tab selection, relation id, guide banner,
 * swipe-refresh and new-log red-dot state as flows. Most public methods launch a coroutine in
 * viewModelScope that calls a use case, and return at once. Results reach the screen only through
 * the state flows or through collector objects that receive this view model. Each call to a
 * loading or registering method starts another collection, so calling one twice collects twice
 * until the scope is cancelled.
 */
package com.calverex.smart.scene.home.tab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.home.CheckHasNewSceneLogUseCase
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListParams
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Hilt builds this with constructor-injected use cases. loadGuideBannerSceneUseCase is
 * field-injected after the constructor runs, so property initializers must not read it.
 */
@HiltViewModel
class SceneHomeViewModel @Inject constructor(
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
    private val refreshUnifiedRecommendListUseCase: RefreshUnifiedRecommendListUseCase,
    private val switchDbAutomationUseCase: SwitchDbAutomationUseCase,
    private val deleteDbSceneUseCase: DeleteDbSceneUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val loadSceneTabUseCase: LoadSceneTabUseCase,
    private val loadGuideShownConfig: LoadGuideShownConfig,
    private val writeGuideShownConfig: WriteGuideShownConfig,
    private val loadIsSceneListEmpty: LoadIsSceneListEmpty,
    loadSceneTabIconMore: LoadSceneTabIconMore,
    private val sceneService: ISceneService,
    internal val checkHasNewSceneLogUsecase: CheckHasNewSceneLogUseCase,
) : ViewModel() {

    companion object {
        private const val TAG = "SceneHomeViewModel"
    }

    /**
     * Holds the running new-log check, so that checkHasNewSceneLogRedDot can skip overlapping
     * checks. onCleared drops it.
     */
    private var checkHasNewLogJob: Deferred<Result<Boolean>>? = null

    /**
     * Hilt sets this field only after construction. It is safe to read inside launched methods
     * such as loadGuideBanner, but not in initializers.
     */
    @Inject
    lateinit var loadGuideBannerSceneUseCase: LoadGuideBannerSceneUseCase

    val maxRefreshFinalDragOffset = 300
    /**
     * Stays null until loadGuideBanner emits. It also stays null whenever the guide-shown config
     * is not a plain false.
     */
    private val _guideBannerList = MutableStateFlow<BannerList?>(null)
    val guideBannerList: StateFlow<BannerList?> = _guideBannerList


    /**
     * True only while onSwipeRefresh is waiting on its two refresh calls.
     */
    private val _swipeRefreshing = MutableStateFlow(false)


    /**
     * Resolved once, when the view model is built. If the plug API gives null or another type, the
     * cast throws and construction fails.
     */
    internal val tabContainer: ISceneTabContainer =
        SceneHomePlugUtil.mPlugSceneHomeApi.getSceneTabContainer().result as ISceneTabContainer

    // The first configured home tab, if any, replaces the automation tab as the initial tab.
    private val initialTabIndex: MutableStateFlow<Pair<SceneType, Boolean>> = run {
        // The default used when homeTabs returns null or an empty map.
        var stateFlow = MutableStateFlow(
            Pair(
                SceneType.SCENE_TYPE_AUTOMATION,
                false
            )
        )
        // Only the first key of the map is used. For keys [SCENE_TYPE_MANUAL,
        // SCENE_TYPE_AUTOMATION], the start value is Pair(SCENE_TYPE_MANUAL, false). The order
        // comes from the map's own iteration.
        tabContainer.homeTabs(SceneViewPagerFragment.homeTabConfig)?.keys?.forEachIndexed { index, key ->
            if (index == 0) {
                stateFlow = MutableStateFlow(Pair(key, false))
            }
        }
        stateFlow
    }

    /**
     * This is the same MutableStateFlow object as initialTabIndex, so setTabIndex replaces the
     * configured start tab.
     */
    private val _tabIndex = initialTabIndex
    /**
     * Drops the Boolean half of the pair. Because StateFlow skips values equal to the current one,
     * calling setTabIndex with the tab already shown emits nothing.
     */
    val tabIndex: Flow<SceneType> = _tabIndex.map { it.first }

    private val _showGoogleComment = Channel<Boolean>(Channel.CONFLATED)
    val showGoogleComment: Flow<Boolean> =
        _showGoogleComment.receiveAsFlow()


    /**
     * Obtained once at construction by invoking the use case with Unit. Every collector reads this
     * same flow.
     */
    val refreshTabMoreIcon: Flow<Result<Boolean>> = loadSceneTabIconMore(Unit)

    /**
     * Until the upstream emits, the current value of activeRelationId is exposed. The upstream is
     * shared only while subscribers exist.
     */
    val relationId: StateFlow<Long> =
        RelationUtil.relationId.stateIn(
            viewModelScope,
            whileViewSubscribed,
            RelationUtil.activeRelationId
        )
    /**
     * Until the upstream emits, the start value pairs activeRelationId with relationName, both
     * read at construction.
     */
    val relationPair: StateFlow<Pair<Long, String?>> =
        RelationUtil.relationPair.stateIn(
            viewModelScope,
            whileViewSubscribed,
            Pair(RelationUtil.activeRelationId, RelationUtil.relationName)
        )


    val swipeRefreshing: StateFlow<Boolean> =
        _swipeRefreshing


    var deviceBeanReadyMap = mutableMapOf<Long, Boolean>()


    private val _curGidHasNewlySceneExecLog = MutableStateFlow(false)
    /**
     * Read-only view of the red-dot state. It is false until a check finishes.
     */
    val curGidHasNewlySceneExecLog = _curGidHasNewlySceneExecLog.asStateFlow()







    private fun deleteDbScene(sceneId: String) {
        viewModelScope.launch {
            deleteDbSceneUseCase(sceneId)
        }
    }

    /**
     * Any exception from ThingTheme.getAppUiMode becomes 0. Every mode other than 1 and 3 gives
     * false. Mode 3 defers to NightModeUtil's system check.
     */
    private fun isDarkMode(): Boolean {
        val uiMode = try {
            ThingTheme.getAppUiMode()
        } catch (e: Exception) {
            0
        }
        return when (uiMode) {
            1 -> true
            3 -> NightModeUtil.isSystemNightYesMode()

            else -> {
                false
            }
        }
    }


    /**
     * Fire-and-forget. The use case result is discarded, and the call is cancelled with
     * viewModelScope.
     */
    internal fun loadSceneDetailForce(sceneId: String) {
        viewModelScope.launch {
            loadSceneDetailUseCase(
                LoadSceneDetailParam(
                    RelationUtil.activeRelationId,
                    sceneId,
                    true
                )
            )
        }
    }

    /**
     * 注册监听设备DeviceBean准备完成的Flow
     */
    private fun registerDeviceBeanReadyFlow(): Flow<Result.Success<Boolean>> = channelFlow {
        // Every ready device sends one Success(true). trySend does not suspend, so it can be
        // called from this plain callback.
        val deviceDataListener = object : ISceneDataListener {
            override fun onDeviceBeanReady(devId: String) {
                this@channelFlow.trySend(Result.Success(true))
            }

            override fun onTopicChange(set: ArrayList<ISceneDataListener.TopicBean>) {
            }
        }
        // When deviceDataService is null, no listener is attached, and the flow only waits until
        // its collector is cancelled.
        DeviceUtil.deviceDataService?.addDeviceDataListener(deviceDataListener)
        L.i(TAG, "addDeviceDataListener to monitor device data ready.")
        // Keeps the producer open until the collector stops. It then detaches the listener so
        // callbacks do not outlive the collection.
        awaitClose {
            DeviceUtil.deviceDataService?.removeDeviceDataListener(deviceDataListener)
        }
    }

    private fun registerSceneChangeMqttFlow(): Flow<SceneChange> = channelFlow<SceneChange> {
        awaitClose()
    }

    internal fun switchDbAutomation(sceneId: String, enable: Boolean) {
        viewModelScope.launch {
            switchDbAutomationUseCase(SwitchAutomationParams(sceneId, enable))
        }
    }

    /**
     * refreshLinkedList runs at once on the caller's thread. It does not wait for the launched
     * list refresh.
     */
    internal fun syncNormalData() {
        viewModelScope.launch {
            refreshNormalListUseCase(RelationUtil.activeRelationId)
        }
        SceneActionExtPlugUtil.lightLinkedNameGetterContainer?.refreshLinkedList()
    }

    /**
     * Uses the same relation id and "TAB" source as onSwipeRefresh and
     * refreshDataWhenSaveRecommend. Only the recommend list is refreshed.
     */
    internal fun syncRecommendData() {
        viewModelScope.launch {
            refreshUnifiedRecommendListUseCase(
                RefreshRecommendListParams(
                    RelationUtil.activeRelationId,
                    "TAB"
                )
            )
        }

    }

    /**
     * The guard and the assignment below run in the same coroutine, with no suspension between
     * them. A call made while a check is pending therefore logs and returns without starting a
     * second task.
     */
    fun checkHasNewSceneLogRedDot() {
        viewModelScope.launch {
            if (checkHasNewLogJob?.isActive == true || checkHasNewLogJob?.isCompleted == false) {
                L.i(TAG, "now is checking new scene log.")
                return@launch
            }
            // CheckHasNewSceneLogTask gets this view model, so it can reach
            // checkHasNewSceneLogUsecase.
            checkHasNewLogJob =
                async { CheckHasNewSceneLogTask(this@SceneHomeViewModel) }
            // await rethrows the task's exception. Catching it turns any failure into
            // Result.Error, so the red dot falls back to false below.
            val hasNew = try {
                checkHasNewLogJob!!.await()
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
                Result.Error(e)
            } finally {
                L.i(TAG, "checkHasNewSceneLogUsecase onComplete.")
            }
            // Once the launch is cancelled, no stale value is emitted.
            if (!isActive) {
                return@launch
            }
            // Success(true) emits true. Success(false) or any Error emits false.
            val result = hasNew.successOr(false)
            _curGidHasNewlySceneExecLog.emit(result)
            L.d(TAG, "_curGidHasNewlySceneExecLog emit $result")
        }
    }


    /** How far, in pixels, a list of the tab may be pulled down to refresh: 100 dp. */
    fun getMaxRefreshFinalDragOffset(): Float = 100f * android.content.res.Resources.getSystem().displayMetrics.density

    /**
     * Returns the asset folder and the file name of a shimmer animation. For example,
     * SCENE_TYPE_MANUAL.type in dark mode gives ("images/", "linkage_shimmer_dark.json"). Any
     * other int gives an intelligence file. If the pad check throws, the device counts as not a
     * pad.
     */
    fun getAnimation(sceneType: Int): Pair<String, String> {
        val imagePath = "images/"
        val anim = if (runCatching { PadWrapperUtil.isPadMode() }.getOrDefault(false)) {
            when (isDarkMode()) {
                true -> {
                    when (sceneType) {
                        SceneType.SCENE_TYPE_MANUAL.type -> "linkage_shimmer_dark.json"
                        else -> "intelligence_shimmer_dark.json"
                    }
                }

                false -> {
                    when (sceneType) {
                        SceneType.SCENE_TYPE_MANUAL.type -> "linkage_shimmer_light.json"
                        else -> "intelligence_shimmer_light.json"
                    }
                }
            }

        } else {
            when (isDarkMode()) {
                true -> {
                    when (sceneType) {
                        SceneType.SCENE_TYPE_MANUAL.type -> "linkage_shimmer_dark.json"
                        else -> "intelligence_shimmer_dark.json"
                    }
                }

                false -> {
                    when (sceneType) {
                        SceneType.SCENE_TYPE_MANUAL.type -> "linkage_shimmer_light.json"
                        else -> "intelligence_shimmer_light.json"
                    }
                }
            }
        }
        return Pair(imagePath, anim)
    }

    fun isSceneListEmpty(currentSceneType: SceneType): Boolean {
        // Only a successful value of true counts as empty. A failed value returns false.
        return loadIsSceneListEmpty(Unit).getData() == true
    }

    /**
     * Continues only when the config loads as exactly false. A true value, or a failure (null),
     * leaves the banner as it is.
     */
    fun loadGuideBanner() {
        viewModelScope.launch {
            val isShow = loadGuideShownConfig(Unit).getData()
            if (isShow != false) {
                return@launch
            }
            // getData is null on failure, which sets the banner list to null.
            _guideBannerList.emit(loadGuideBannerSceneUseCase(Unit).getData())
        }
    }

    /**
     * Starts two independent collections. Collecting relationId here also counts as a subscriber
     * for whileViewSubscribed, so the relation upstream stays shared.
     */
    fun loadTabIndex() {
        viewModelScope.launch {
            loadSceneTabUseCase(Unit).collect(
                TabIndexCollector(
                    this@SceneHomeViewModel
                )
            )
        }
        viewModelScope.launch {
            relationId.collect(RelationIdCollector(this@SceneHomeViewModel))
        }
    }

    /**
     * viewModelScope cancels its own coroutines when the view model is cleared. This step only
     * drops the reference to the pending check.
     */
    override fun onCleared() {
        L.d(TAG, "SceneHomeViewModel onCleared")
        checkHasNewLogJob = null
    }

    /**
     * Runs both refreshes one after the other, normal list first. It emits false only after the
     * recommend refresh returns.
     */
    fun onSwipeRefresh() {
        viewModelScope.launch {
            _swipeRefreshing.emit(true)
            refreshNormalListUseCase(RelationUtil.activeRelationId)
            refreshUnifiedRecommendListUseCase(
                RefreshRecommendListParams(
                    RelationUtil.activeRelationId,
                    "TAB"
                )
            )
            _swipeRefreshing.emit(false)
        }
    }

    fun refreshDataWhenSaveRecommend() {
        viewModelScope.launch {
            refreshUnifiedRecommendListUseCase(
                RefreshRecommendListParams(
                    RelationUtil.activeRelationId,
                    "TAB"
                )
            )
        }
    }

    /**
     * Each call adds another listener and collection. debounce merges a burst of ready events:
     * three devices ready 0.5 s apart give one emission, 2 s after the third.
     */
    fun registerDeviceBeanReadyListener() {
        viewModelScope.launch {
            registerDeviceBeanReadyFlow()
                .debounce(2_000L)
                .collect(DeviceBeanReadyCollector(this@SceneHomeViewModel))
        }
    }

    @Deprecated(
        "not recommend to use since 5.5.0", ReplaceWith(
            "SceneHomePipeLine",
            imports = ["com.calverex.smart.scene.home.SceneHomePipeLine"]
        )
    )
    /**
     * Each call starts another endless collection of the service's update flow.
     */
    fun registerGwSceneUpdateListener() {
        viewModelScope.launch {
            sceneService.loadSceneUpdateFlow().collect(
                GwSceneUpdateCollector(this@SceneHomeViewModel)
            )
        }
    }

    @Deprecated(
        "not recommend to use since 5.5.0", replaceWith = ReplaceWith(
            "SceneHomePipeLine",
            imports = ["com.calverex.smart.scene.home.SceneHomePipeLine"]
        )
    )
    fun registerSceneChangeMqttListener() {
        viewModelScope.launch {
            registerSceneChangeMqttFlow()
                .debounce(500L)
                .collect(SceneChangeMqttCollector(this@SceneHomeViewModel))
        }
    }

    /**
     * Always stores false as the second value, which tabIndex never exposes.
     */
    fun setTabIndex(index: SceneType) {
        _tabIndex.value = Pair(index, false)
    }

    /**
     * A StateFlow collection never completes. This coroutine hands every new relation id to
     * SyncSceneDataCollector until viewModelScope is cancelled.
     */
    fun syncSceneData() {
        viewModelScope.launch {
            relationId.collect(
                SyncSceneDataCollector(
                    this@SceneHomeViewModel
                )
            )
        }
    }

    /**
     * Stores true, so any later loadGuideBanner returns without loading.
     */
    fun writeGuideShownConfig() {
        viewModelScope.launch {
            writeGuideShownConfig.invoke(true)
        }
    }
}
