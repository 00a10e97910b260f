package com.calverex.smart.scene.construct.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.construct.aircaft.DefaultPlugSceneConstructRouterServiceImpl
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The scene module's construct (editor) service: opens the create guide and the scene detail
 * editor, and puts actions and conditions into the scene being edited.
 */
@ThingService("com.calverex.smart.scene.business.service.SceneConstructService")
class SceneConstructServiceImpl : SceneConstructService() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getClearEditSceneUseCase(): ClearEditSceneUseCase
        fun getUpdateEditSceneUseCase(): UpdateEditSceneUseCase
        fun getLoadSceneDetailUseCase(): LoadSceneDetailUseCase
        fun getValidateUC(): ValidateSceneUseCase
    }

    private fun editSceneRepository() = EntryPoints.get(
        MicroContext.getApplication(),
        DefaultPlugSceneConstructRouterServiceImpl.RouterEntryPoint::class.java
    ).getEditSceneRepository()

    override fun launchConstructGuideActivity(context: Context, bundle: Bundle?) {
        start(context, Intent().setClassName(context, CONSTRUCT_GUIDE_ACTIVITY).apply {
            bundle?.let { putExtras(it) }
        }, -1)
    }

    override fun launchSceneDetailActivity(
        context: Context,
        sceneId: String?,
        target: String?,
        localSceneParam: LocalSceneParamBean?
    ) {
        start(context, SceneDetailActivity.intent(context, sceneId, target, localParam = localSceneParam), -1)
    }

    override fun launchBizSceneDetailActivity(context: Context, sceneId: String?, bizType: String?, action: String?) {
        launchBizSceneDetailActivity(context, sceneId, null, bizType, action)
    }

    override fun launchBizSceneDetailActivity(
        context: Context,
        sceneId: String?,
        target: String?,
        bizType: String?,
        action: String?
    ) {
        start(context, SceneDetailActivity.intent(context, sceneId, target, bizType, action), -1)
    }

    override fun updateEditSceneAction(context: Context, action: SceneAction, index: Int?) {
        editSceneRepository().updateAction(listOf(action), index)
    }

    override fun updateEditSceneCondition(context: Context, condition: SceneCondition, index: Int?) {
        editSceneRepository().updateCondition(condition, index)
    }

    override fun launchSceneDetailActivity(
        context: Context,
        sceneId: String?,
        target: String?,
        withoutGatewayParam: WithoutGatewayParamBean
    ) {
        start(context, SceneDetailActivity.intent(context, sceneId, target).putExtra(EXTRA_WITHOUT_GATEWAY_PARAM, withoutGatewayParam), -1)
    }

    override fun updateEditSceneActions(context: Context, actions: List<SceneAction>) {
        editSceneRepository().updateActionList(actions)
    }

    override fun getEditScene(context: Context): NormalScene? = editSceneRepository().editScene.value

    override fun clearEditScene() {
        editSceneRepository().setEditScene(null)
    }

    /** A gateway-less scene lives in its device, reached by a local radio link that this machine has none of. */
    override fun clearActionInDevWithoutGateway(context: Context, param: WithoutGatewayParamBean): Boolean = false

    override fun launchIconStyleActivity(activity: Activity, color: String?, icon: String?, isFromRn: Boolean) {
        start(activity, Intent().setClassName(activity, ICON_STYLE_ACTIVITY)
            .putExtra("extra_color", color).putExtra("extra_icon", icon).putExtra(EXTRA_IS_FROM_RN, isFromRn), -1)
    }

    override fun launchEffectivePeriodActivity(activity: Activity, preCondition: String?, isFromRn: Boolean) {
        start(activity, Intent().setClassName(activity, EFFECTIVE_PERIOD_ACTIVITY)
            .putExtra("extra_precondition", preCondition).putExtra(EXTRA_IS_FROM_RN, isFromRn), -1)
    }

    private fun start(context: Context, intent: Intent, requestCode: Int) {
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {
        private const val CONSTRUCT_GUIDE_ACTIVITY = "com.calverex.smart.scene.construct.guide.ConstructGuideActivity"
        private const val ICON_STYLE_ACTIVITY = "com.calverex.smart.scene.construct.extension.IconStyleActivity"
        private const val EFFECTIVE_PERIOD_ACTIVITY = "com.calverex.smart.scene.construct.extension.EffectivePeriodActivity"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        private const val EXTRA_WITHOUT_GATEWAY_PARAM = "extra_without_gateway_param"
    }
}
