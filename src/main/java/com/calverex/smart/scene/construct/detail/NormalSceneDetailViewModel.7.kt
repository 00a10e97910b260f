package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class NormalSceneDetailViewModel @Inject constructor(
    private val sceneGetDefaultBackgroundIconUseCase: SceneGetDefaultBackgroundIconUseCase,
    private val sceneGetDefaultBackgroundColorUseCase: SceneGetDefaultBackgroundColorUseCase,
    private val sceneShowIconDefaultPathUseCase: SceneShowIconDefaultPathUseCase,
    private val sceneRoomListUseCase: SceneRoomListUseCase,
    private val checkSceneRepeatUseCase: CheckSceneRepeatUseCase,
) : ViewModel() {

    //region sceneDetail
    val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase = LoadEditStatusConditionsUseCase()

    val getEditSceneUseCase: GetEditSceneUseCase = GetEditSceneUseCase()

    private val _generateNameOnce = MutableStateFlow(false)

    private var editSceneAutoInitJob: Job? = null

    fun loadSceneDetail(sceneId: String?) {
        if (sceneId.isNullOrEmpty()) {
            // An empty or null id means a new scene. The collecting job is kept in
            // editSceneAutoInitJob, and collectLatest drops unfinished handling when a newer value
            // arrives.
            editSceneAutoInitJob = viewModelScope.launch {
                val loadEditSceneFlow = loadEditSceneUseCase(Unit)
                loadEditSceneFlow.collectLatest(LoadEditSceneCollector(this@NormalSceneDetailViewModel))
            }

            viewModelScope.launch {
                val loadStatusConditionsFlow = loadEditStatusConditionsUseCase(Unit)
                loadStatusConditionsFlow.collect(EditStatusConditionsCollector(this@NormalSceneDetailViewModel))
            }
            viewModelScope.launch {
                // Default
                getEditSceneUseCase.execute(Unit)
                val sceneResult: Result<NormalScene>? = getEditSceneUseCase.observe().value as Result<NormalScene>?
                L.i("EditScene", "editScene in repo is null? ${sceneResult == null}")
                val scene = sceneResult?.getData() ?: NormalScene()
                initCreateNormalScene(scene)

                // Default background color
                scene.displayColor = if (scene.displayColor != "63A993") scene.displayColor else getDefaultDisplayColor()
                scene.coverIcon = scene.coverIcon ?: getDefaultDisplayIcon()
                // Rooms
                scene.roomIds = scene.roomIds ?: ArrayList()
                // Scene type
                scene.ruleGenre = if (scene.sceneType() == SceneType.SCENE_TYPE_MANUAL)
                SceneType.SCENE_TYPE_MANUAL.type
                else if (scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION)
                SceneType.SCENE_TYPE_AUTOMATION.type
                else scene.ruleGenre

                // Generate default scene name
                if (scene.name.isNullOrBlank() && !_generateNameOnce.value) {
                    val defaultSceneName = MicroContext.getApplication().resources.getString((R.string.scene_create_smart))
                    scene.name = defaultSceneName
                    L.i("EditScene", "use default name: $defaultSceneName")
                }
                // The repository scene is edited in place, so only its ext fields need pushing; a
                // freshly built NormalScene (repository empty) is stored whole instead.
                if (scene == sceneResult?.getData()) {
                    updateSceneExtCondition(
                        name = scene.name,
                        displayColor = scene.displayColor,
                        coverIcon = scene.coverIcon,
                        isStickyOnTop = if(SceneType.SCENE_TYPE_MANUAL == scene.sceneType()) true else scene.isStickyOnTop
                    )
                    L.i("EditScene", "updateSceneExtCondition")
                } else {
                    updateEditSceneUseCase(scene)
                }
            }
        } else {
            viewModelScope.launch {
                // The cloud copy is stored in the edit repository before collection starts, so the
                // collector sees the loaded scene. If getData is null, nothing is stored but
                // collection still runs.
                val sceneResult: Result<NormalScene> =
                    loadSceneDetailUseCase(LoadSceneDetailParam(RelationUtil.relationId_2, sceneId))
                sceneResult.getData()?.let {
                    L.d("EditScene", "loadSceneDetailUseCase from cloud, it.data: ${JSON.toJSONString(it)}")
                    initEditNormalScene(it)

                    updateEditSceneUseCase(it)
                }
                val loadEditSceneFlow = loadEditSceneUseCase(Unit)
                loadEditSceneFlow.collectLatest(LoadEditSceneDetailCollector(this@NormalSceneDetailViewModel))
            }

            viewModelScope.launch {
                val loadStatusConditionsFlow = loadEditStatusConditionsUseCase(Unit)
                loadStatusConditionsFlow.collect(EditStatusCollector(this@NormalSceneDetailViewModel))
            }
        }
    }

    val loadSceneDetailUseCase: LoadSceneDetailUseCase = LoadSceneDetailUseCase()

    val loadSceneChangeUseCase: LoadSceneChangeUseCase = LoadSceneChangeUseCase()

    fun loadSceneChange() {
        viewModelScope.launch {
            loadSceneChangeUseCase(Unit).getData<Boolean>()?.let {
                // With the default rendezvous capacity, trySend delivers only if a receiver is
                // already waiting; otherwise the value is dropped without suspending. A null
                // result is sent as false.
                _sceneChange.trySend(it)
            } ?: _sceneChange.trySend(false)
        }
    }

    private val _sceneChange = Channel<Boolean>()
    //endregion

    //region edit scene
    val updateEditSceneUseCase: UpdateEditSceneUseCase = UpdateEditSceneUseCase()

    /**
     * Returns the collecting Job, which runs until viewModelScope is cancelled.
     */
    fun loadExtInfo() = viewModelScope.launch {
        sceneDetail.collect(ExtInfoCollector(this@NormalSceneDetailViewModel))
    }
    //endregion
}
