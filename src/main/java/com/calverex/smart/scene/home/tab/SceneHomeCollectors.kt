package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

/** The tab of a scene just saved becomes the shown tab. */
internal class TabIndexCollector(private val viewModel: SceneHomeViewModel) :
    FlowCollector<Result<Pair<SceneType, Boolean>>> {
    override suspend fun emit(value: Result<Pair<SceneType, Boolean>>) {
        if (value is Result.Success) viewModel.setTabIndex(value.data.first)
    }
}

/** Another home shows its first tab. */
internal class RelationIdCollector(private val viewModel: SceneHomeViewModel) : FlowCollector<Long> {
    private var last: Long? = null

    override suspend fun emit(value: Long) {
        if (last != null && last != value) {
            viewModel.tabContainer.homeTabs(SceneViewPagerFragment.homeTabConfig)?.keys?.firstOrNull()
                ?.let { viewModel.setTabIndex(it) }
        }
        last = value
    }
}

/** Each home (the current one and each one switched to) gets its scenes and recommendations. */
internal class SyncSceneDataCollector(private val viewModel: SceneHomeViewModel) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        viewModel.syncNormalData()
        viewModel.syncRecommendData()
    }
}

/** Devices whose data came in: the scene list is read again, as it names them. */
internal class DeviceBeanReadyCollector(private val viewModel: SceneHomeViewModel) :
    FlowCollector<Result.Success<Boolean>> {
    override suspend fun emit(value: Result.Success<Boolean>) {
        viewModel.syncNormalData()
    }
}

/** A scene that a gateway changed is read again from the cloud. */
internal class GwSceneUpdateCollector(private val viewModel: SceneHomeViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.loadSceneDetailForce(value)
    }
}

/** A scene switched on or off elsewhere is switched in the local list too. */
internal class SceneChangeMqttCollector(private val viewModel: SceneHomeViewModel) : FlowCollector<SceneChange> {
    override suspend fun emit(value: SceneChange) {
        viewModel.switchDbAutomation(value.sceneId, value.enable)
    }
}

/** Whether the current home has a scene log that the user has not seen. */
internal suspend fun CheckHasNewSceneLogTask(viewModel: SceneHomeViewModel): Result<Boolean> =
    viewModel.checkHasNewSceneLogUsecase(Unit)
