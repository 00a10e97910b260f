package com.calverex.smart.scene.business.service

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.rn.LocalSceneParamBean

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
}
