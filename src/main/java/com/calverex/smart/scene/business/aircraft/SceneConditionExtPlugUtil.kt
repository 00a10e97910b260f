package com.calverex.smart.scene.business.aircraft

import com.calverex.smart.scene.model.condition.ConditionItem

/**
 * The hook that plug-ins set to change the scene editor's condition list; null while no plug-in
 * has set one.
 */
object SceneConditionExtPlugUtil {
    interface ConditionListContainer {
        fun getSceneConditionList(conditionList: List<ConditionItem>): List<ConditionItem>
    }

    @JvmField
    var mConditionListContainer: ConditionListContainer? = null
}
