package com.calverex.smart.scene.business.aircraft

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter
import com.calverex.smart.scene.model.action.ActionItem

/**
 * Hooks that plug-ins set to change the scene editor's action list and to name linked light
 * scenes; null while no plug-in has set one.
 */
object SceneActionExtPlugUtil {
    interface ActionListContainer {
        fun getSceneActionList(actionList: List<ActionItem>): List<ActionItem>

        fun launchExternalSceneActionActivity(
            context: Context,
            launcher: ActivityResultLauncher<Intent>? = null,
            router: ExternalSceneActionRouter
        )
    }

    interface LinkageListContainer {
        fun launchExternalLinkageActivity(
            context: Context,
            launcher: ActivityResultLauncher<Intent>? = null,
            router: ExternalLinkageRouter
        )
    }

    interface LightLinkedNameGetter {
        fun getLinkedSceneNameByEntityId(entityId: String?): String?

        fun refreshLinkedList()
    }

    @JvmField
    var mActionListContainer: ActionListContainer? = null

    @JvmField
    var mLightLinkageListContainer: LinkageListContainer? = null

    @JvmField
    var mActionLinkageListContainer: LinkageListContainer? = null

    @JvmField
    var lightLinkedNameGetterContainer: LightLinkedNameGetter? = null
}
