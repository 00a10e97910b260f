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
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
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

    private fun start(context: Context, intent: Intent, requestCode: Int) {
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {
        private const val CONSTRUCT_GUIDE_ACTIVITY = "com.calverex.smart.scene.construct.guide.ConstructGuideActivity"
    }
}
