package com.calverex.smart.scene.pedestal.repo.api

import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The scene being edited (of type [S], with conditions [C] and actions [A]) and the edits made to
 * it before it is saved.
 */
interface EditScenePedestalRepository<C, A, S> {
    var hasChange: Boolean

    val editScene: StateFlow<S?>

    val internalEditScene: MutableStateFlow<S?>

    val editStatusConditions: StateFlow<StatusConditions<C>?>

    val nameEvent: Flow<Result<S>>

    fun removeAction(action: A)

    fun removeCondition(condition: C)

    fun removeStatusCondition(statusConditions: C)

    fun setEditScene(normalScene: S?)

    fun updateCondition(sceneConditions: C, index: Int?)

    fun updateStatusCondition(statusConditions: C, index: Int?)

    fun updateAction(sceneActions: List<A>, index: Int?)

    fun updateActionList(sceneActions: List<A>)

    fun resetEditStatusConditions()

    fun sortAction(sortActions: List<A>)
}
