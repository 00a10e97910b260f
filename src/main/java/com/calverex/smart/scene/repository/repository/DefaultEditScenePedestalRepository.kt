/*
 * Holds the one scene being edited as a state flow, plus a separate working copy of its status
 * conditions, and applies each condition and action edit as a copy-and-replace. Most edits copy
 * the current scene with the NormalScene copy constructor, change the copy and set it as the new
 * flow value. Scene edits set hasChange, and the condition and action updates also push the new
 * scene onto nameEvent. Status-condition edits only touch the separate flow, and
 * resetEditStatusConditions rebuilds that flow from the scene's own statusConditions. setEditScene
 * is the entry point that seeds both flows.
 */
package com.calverex.smart.scene.repository.repository

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.automationTypeArray
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One instance per injection graph, so every screen sharing the graph reads and writes the same
 * edit state.
 */
@Singleton
internal class DefaultEditScenePedestalRepository @Inject constructor() :
    EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> {
    /**
     * Becomes true on every scene edit and goes back to false only when setEditScene receives
     * null; status-condition edits leave it unchanged.
     */
    override var hasChange = false

    private val _editScene = MutableStateFlow<NormalScene?>(null)

    override val editScene: StateFlow<NormalScene?> = _editScene

    /**
     * Exposes the same backing flow as editScene, so writes through it change the scene without
     * setting hasChange.
     */
    override val internalEditScene: MutableStateFlow<NormalScene?>
        get() = _editScene

    /**
     * Edited apart from the scene; setEditScene and resetEditStatusConditions rebuild it from the
     * scene's statusConditions.
     */
    private val _editStatusConditions =
        MutableStateFlow<StatusConditions<SceneCondition>?>(null)
    override val editStatusConditions: StateFlow<StatusConditions<SceneCondition>?> =
        _editStatusConditions

    /**
     * CONFLATED keeps only the latest unread result, so trySend never suspends and a slow
     * collector sees just the newest scene.
     */
    private val _updateNameEvent = Channel<Result<NormalScene>>(Channel.CONFLATED)
    override val nameEvent: Flow<Result<NormalScene>> = _updateNameEvent.receiveAsFlow()

    override fun removeAction(action: SceneAction) {
        L.d(EDIT_SCENE_TAG, "removeAction")
        hasChange = true
        var scene = _editScene.value
        val newActions = scene?.actions?.toMutableList() ?: mutableListOf()
        // When no scene is loaded the list is empty, so the remove fails and only the error is
        // logged.
        val isRemoved = newActions.remove(action)
        if (isRemoved) {
            scene = scene?.let { NormalScene(it) }
                ?: NormalScene().apply {
                    isStickyOnTop = false
                }
            scene.actions = newActions
            _editScene.value = scene
        } else {
            L.e(
                EDIT_SCENE_TAG,
                "removeAction: ${action.id} | ${action.actionDisplay ?: action.entityName} failed."
            )
        }
    }

    override fun removeCondition(condition: SceneCondition) {
        L.d(EDIT_SCENE_TAG, "removeCondition")
        hasChange = true
        var scene = _editScene.value
        val newConditions = scene?.conditions?.toMutableList() ?: mutableListOf()
        val isRemoved = newConditions.remove(condition)
        // Type and sticky flag default to the current values and change only when the remaining
        // conditions force a manual scene.
        var sceneType = scene?.ruleGenre ?: 0
        var isStickyOnTop = scene?.isStickyOnTop ?: false
        if (isRemoved) {
            // no conditions left, or only the manual one (entity type 99): the scene becomes manual
            if (newConditions.size == 0 || (newConditions.size == 1 && newConditions[0].entityType == 99)) {
                // Example: [timer(10), manual(99)] minus the timer leaves [manual(99)], so the
                // scene turns manual and sticky on top.
                sceneType = SceneType.SCENE_TYPE_MANUAL.type
                isStickyOnTop = true
            }
            scene = scene?.let { NormalScene(it) } ?: NormalScene()
            scene.conditions = newConditions
            scene.ruleGenre = sceneType
            scene.isStickyOnTop = isStickyOnTop
            _editScene.value = scene
        } else {
            L.e(
                EDIT_SCENE_TAG,
                "removeCondition:  ${condition.id} | ${condition.exprDisplay ?: condition.entityName} failed."
            )
        }
    }

    /**
     * Changes only the status-condition flow, not the scene, so the edit stays pending until
     * something copies it back.
     */
    override fun removeStatusCondition(statusConditions: SceneCondition) {
        L.d(EDIT_SCENE_TAG, "removeStatusCondition")
        var statusCondition = _editStatusConditions.value
        val newConditions = statusCondition?.conditions?.toMutableList() ?: mutableListOf()
        val isRemoved = newConditions.remove(statusConditions)
        if (isRemoved) {
            statusCondition = statusCondition?.let { StatusConditions(newConditions) }
                ?: StatusConditions(newConditions)
            L.d(
                EDIT_SCENE_TAG,
                "removeStatusCondition, ori: ${
                    Integer.toHexString(System.identityHashCode(_editStatusConditions.value))
                }, copy: ${Integer.toHexString(System.identityHashCode(statusCondition))}"
            )
            _editStatusConditions.value = statusCondition
        } else {
            L.e(
                EDIT_SCENE_TAG,
                "removeStatusCondition:  ${statusConditions.id} | ${statusConditions.exprDisplay ?: statusConditions.entityName} failed."
            )
        }
    }

    override fun setEditScene(normalScene: NormalScene?) {
        // A non-null scene keeps whatever hasChange already was; only clearing resets it.
        if (normalScene == null) hasChange = false
        _editScene.value = normalScene
        // Wraps the scene's list in a new StatusConditions so status edits don't touch the scene's
        // own object before they are applied.
        _editStatusConditions.value = normalScene?.statusConditions?.let {
            StatusConditions(it)
        }
        L.d(
            EDIT_SCENE_TAG,
            "hasChange: $hasChange, setEditScene: ${JSON.toJSONString(_editScene.value)}"
        )
    }

    /**
     * A usable index replaces a condition in place; any other index appends, which also decides
     * whether the scene is manual or automation.
     */
    override fun updateCondition(sceneConditions: SceneCondition, index: Int?) {
        L.d(EDIT_SCENE_TAG, "updateCondition")
        hasChange = true
        val scene = _editScene.value
        val newConditions = scene?.conditions?.toMutableList() ?: mutableListOf()
        var sceneType = scene?.ruleGenre ?: 0
        var isStickyOnTop = scene?.isStickyOnTop ?: false
        // Example: with 2 conditions, index 5 or -1 both take this append path, while index 1
        // replaces the second one.
        if (index == null || index <= -1 || newConditions.isEmpty() || newConditions.size - 1 < index) {
            // only one condition of entity type 10 is kept
            if (sceneConditions.entityType == 10) {
                // Adding a type-10 condition first drops every existing type-10 one, so at most
                // one remains.
                val removeList = newConditions.filter { it.entityType == 10 }
                if (removeList.isNotEmpty()) newConditions.removeAll(removeList)
            }
            // entity type 99 marks the manual condition
            if (sceneConditions.entityType == 99) {
                sceneType = SceneType.SCENE_TYPE_MANUAL.type
                isStickyOnTop = true
            } else {
                sceneType = SceneType.SCENE_TYPE_AUTOMATION.type
                isStickyOnTop = false
            }
            newConditions.add(sceneConditions)
        } else {
            val oldCond = newConditions[index]
            // The old condition's condType, when set, is written onto the passed-in object itself;
            // the scene type is not recomputed on replace.
            oldCond.condType?.let { sceneConditions.condType = it }
            newConditions[index] = sceneConditions
        }

        val newScene = scene?.let { NormalScene(it) } ?: NormalScene()
        newScene.conditions = newConditions
        newScene.ruleGenre = sceneType
        newScene.isStickyOnTop = isStickyOnTop
        _editScene.value = newScene
        // Called after the flow is set, so a collector of nameEvent and a reader of editScene see
        // the same scene.
        _updateNameEvent.trySend(Result.Success(newScene))
    }

    override fun updateStatusCondition(statusConditions: SceneCondition, index: Int?) {
        val statusCondition = _editStatusConditions.value
        val newConditions = statusCondition?.conditions?.toMutableList() ?: mutableListOf()
        L.d(
            EDIT_SCENE_TAG,
            "updateStatusCondition, isWeather: ${statusConditions.entityType in listOf(3, 16)}, index: ${index}"
        )
        // Null or negative index appends the condition.
        if (index == null || index <= -1) {
            newConditions.add(statusConditions)
        } else {
           // An index past the end changes nothing, yet a fresh StatusConditions is still emitted
           // below.
           if (newConditions.size - 1 >= index) {
               val oldCond = newConditions[index]
               oldCond.condType?.let { statusConditions.condType = it }
               newConditions[index] = statusConditions
           }
        }
        val newStatusCondition = StatusConditions(newConditions)
        L.d(
            EDIT_SCENE_TAG,
            "updateStatusCondition, ori: ${
                Integer.toHexString(System.identityHashCode(_editStatusConditions.value))
            }, copy: ${Integer.toHexString(System.identityHashCode(newStatusCondition))}"
        )

        _editStatusConditions.value = newStatusCondition
    }

    /**
     * True only for a light-trigger action whose extraProperty is non-empty and holds both the
     * lightTrigger and roomID keys.
     */
    fun isLightSceneActionFromMiniApp(sceneAction: SceneAction): Boolean {
        val extraProperty = sceneAction.extraProperty
        val includeKeySet = setOf("lightTrigger", "roomID")
        return !extraProperty.isNullOrEmpty()
                && sceneAction.actionExecutor == "ruleLightTrigger"
                && includeKeySet.all { extraProperty.containsKey(it) }
    }

    /**
     * With no index, the incoming list replaces the earlier actions of the same kind; with an
     * index, only its first element is used.
     */
    override fun updateAction(sceneActions: List<SceneAction>, index: Int?) {
        L.d(EDIT_SCENE_TAG, "updateAction")
        hasChange = true
        val scene = _editScene.value
        val newActions = scene?.actions?.toMutableList() ?: mutableListOf()
        // Only one removal branch runs, the first whose test matches every incoming action; mixed
        // lists match none and are only appended.
        if (index == null || index == -1) {
            if (newActions.isNotEmpty()) {
                // An empty list matches this branch, so it clears push actions and adds nothing.
                if (sceneActions.isEmpty() || sceneActions.all { it.actionExecutor in pushTypeArray }) { // when updating push type, previous push type will be removed
                    newActions.removeAll { it.actionExecutor in pushTypeArray }
                } else if (sceneActions.all { it.actionExecutor == "ruleTrigger" }) { // previous trigger type will be removed
                    newActions.removeAll { it.actionExecutor == "ruleTrigger" }
                } else if (sceneActions.all { it.actionExecutor == "ruleLightTrigger" && !isLightSceneActionFromMiniApp(it) }) {
                    // when updating light trigger type of scene, previous light trigger type will be removed
                    newActions.removeAll { it.actionExecutor == "ruleLightTrigger" }
                } else if (sceneActions.all { it.actionExecutor in automationTypeArray }) {
                    // previous automation type will be removed
                    newActions.removeAll { it.actionExecutor in automationTypeArray }
                } else if (sceneActions.all { it.actionExecutor == "armedState" }) {
                    // previous alarm type will be removed
                    newActions.removeAll { it.actionExecutor == "armedState" }
                }
            }
            newActions.addAll(sceneActions)
        } else {
            // Throws if the list is empty.
            val oldAct = sceneActions[0]
            // An index below -1 or past the end, such as -2 or 7 with 3 actions, appends instead
            // of replacing.
            if (index > -1 && newActions.isNotEmpty() && newActions.size - 1 >= index) {
                newActions[index] = oldAct
            } else newActions.add(oldAct)
        }

        val newScene = scene?.let { NormalScene(it) } ?: NormalScene().apply {
            isStickyOnTop = false
        }
        newScene.actions = newActions
        _editScene.value = newScene

        _updateNameEvent.trySend(Result.Success(newScene))
    }

    /**
     * Replaces the whole action list with the given one, without the per-kind removal that
     * updateAction does.
     */
    override fun updateActionList(sceneActions: List<SceneAction>) {
        L.d(EDIT_SCENE_TAG, "updateActionList")
        hasChange = true
        val scene = _editScene.value
        val newScene = scene?.let { NormalScene(it) } ?: NormalScene().apply {
            isStickyOnTop = false
        }
        newScene.actions = sceneActions
        _editScene.value = newScene
        _updateNameEvent.trySend(Result.Success(newScene))
    }

    /**
     * Drops pending status-condition edits by rebuilding from the scene's own statusConditions, or
     * null when there is no scene.
     */
    override fun resetEditStatusConditions() {
        val scene = _editScene.value
        _editStatusConditions.value = scene?.statusConditions?.let { StatusConditions(it) }
        L.d(EDIT_SCENE_TAG, "resetEditStatusConditions: ${JSON.toJSONString(_editStatusConditions.value)}")
    }

    /**
     * Unlike the other edits it assigns onto the current scene object and does not set a new flow
     * value, so editScene emits nothing.
     */
    override fun sortAction(sortActions: List<SceneAction>) {
        L.d(EDIT_SCENE_TAG, "sortAction")
        hasChange = true
        // An empty list is ignored, though hasChange has already been set.
        if (sortActions.isNotEmpty()) {
            val scene = _editScene.value
            scene?.actions = sortActions
        }
    }

    companion object {
        const val EDIT_SCENE_TAG = "EditScene"
    }
}
