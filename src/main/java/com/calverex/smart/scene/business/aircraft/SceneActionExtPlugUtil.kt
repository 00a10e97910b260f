package com.calverex.smart.scene.business.aircraft

import com.calverex.smart.scene.model.action.ActionItem

/**
 * Hooks that plug-ins set to change the scene editor's action list and to name linked light
 * scenes; null while no plug-in has set one.
 */
object SceneActionExtPlugUtil {
    interface ActionListContainer {
        fun getSceneActionList(actionList: List<ActionItem>): List<ActionItem>
    }

    interface LightLinkedNameGetter {
        fun getLinkedSceneNameByEntityId(entityId: String?): String?
    }

    @JvmField
    var mActionListContainer: ActionListContainer? = null

    @JvmField
    var lightLinkedNameGetterContainer: LightLinkedNameGetter? = null
}
