package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean

/**
 * The scene editor's service: opens the create guide and the scene detail editor, and puts actions
 * and conditions into the scene being edited.
 */
abstract class SceneConstructService : MicroService() {

    abstract fun launchConstructGuideActivity(context: Context, bundle: Bundle? = null)

    abstract fun launchSceneDetailActivity(
        context: Context,
        sceneId: String? = null,
        target: String? = null,
        localSceneParam: LocalSceneParamBean? = null
    )

    abstract fun launchBizSceneDetailActivity(context: Context, sceneId: String?, bizType: String?, action: String?)

    abstract fun launchBizSceneDetailActivity(
        context: Context,
        sceneId: String?,
        target: String?,
        bizType: String?,
        action: String?
    )

    abstract fun updateEditSceneAction(context: Context, action: SceneAction, index: Int?)

    abstract fun updateEditSceneCondition(context: Context, condition: SceneCondition, index: Int? = null)

    /** Opens the detail editor on a scene kept in a device without a gateway. */
    abstract fun launchSceneDetailActivity(
        context: Context,
        sceneId: String? = null,
        target: String? = null,
        withoutGatewayParam: WithoutGatewayParamBean
    )

    /** Replaces the actions of the scene being edited. */
    abstract fun updateEditSceneActions(context: Context, actions: List<SceneAction>)

    /** The scene being edited, or null when none is. */
    abstract fun getEditScene(context: Context): NormalScene?

    /** Lets the scene being edited go. */
    abstract fun clearEditScene()

    /** Removes a gateway-less scene's actions from its device; true when done. */
    abstract fun clearActionInDevWithoutGateway(context: Context, param: WithoutGatewayParamBean): Boolean

    abstract fun launchIconStyleActivity(activity: Activity, color: String?, icon: String?, isFromRn: Boolean)

    abstract fun launchEffectivePeriodActivity(activity: Activity, preCondition: String?, isFromRn: Boolean)
}
