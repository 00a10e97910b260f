package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesResult
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesV1Result
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.scene.model.recommend.RecommendPlainScene

/**
 * The recommended scenes' service: their pages, the lists and cards that other pages show, and the
 * recommendations of devices.
 */
abstract class SceneRecommendService : MicroService() {

    abstract fun launchRecommendDetail(context: Context, recommendId: String, source: String)

    abstract fun launchRecommendDetail(context: Context, recommendId: Long, recommendScene: RecommendScene?, source: String)

    abstract fun launchRecommendDetailForResult(context: Activity, recommendId: String?)

    abstract fun launchRecommendDetailForResult(
        resultLauncher: ActivityResultLauncher<Intent>?,
        context: Context,
        recommendId: Long,
        source: String,
        recommendScene: RecommendScene?
    )

    abstract fun launchRecommendDetailForResult(
        resultLauncher: ActivityResultLauncher<Intent>?,
        context: Context,
        recommendId: String?,
        source: String,
        recommendScene: RecommendScene?
    )

    abstract fun providerDashboardRecommendAdapter(
        context: Context,
        startForResult: ActivityResultLauncher<Intent>,
        unlikeRecommend: (recommendId: Long) -> Unit
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    abstract fun providerDashboardRecommendAdapter(
        context: Context,
        startForResult: ActivityResultLauncher<Intent>,
        newDislikeRecommend: (recommendId: String, recommendJumpType: String) -> Unit
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    abstract fun provideSceneHomePageImpl(): ISceneHomePageExt

    abstract fun onDestroy(activity: Activity?)

    abstract fun providerAutomationTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder>

    abstract fun providerManualTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder>

    abstract fun providerRecommendAutomationAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    abstract fun providerRecommendManualAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    abstract fun providerRecommendAutomationFragment(): Fragment

    abstract fun providerRecommendManualFragment(): Fragment

    /** Opens a recommended scene: its detail page, or the page its jump address names. */
    abstract fun recommendListUnifiedRoute(context: Context, recommendScene: RecommendScene, source: String)

    abstract fun deviceRecommendUnifiedRoute(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        recommendSceneData: DeviceRecommendScene.RecommendSceneData,
        rtId: String,
        source: String?
    )

    abstract fun exposeTemplateRecommend(recommendScene: RecommendScene, sort: Int = 1)

    abstract fun getRecommendDeviceCount(): Int

    abstract fun getRecommendDialogActivityName(): String?

    abstract fun getRecommendDialogFragmentName(): String?

    abstract fun loadRecommendData(activity: Activity, devId: String, listener: ILoadDataListener?)

    abstract fun matchScene(activity: Activity)

    abstract fun requestRecommendSceneWithDevList(
        devIds: String,
        from: String?,
        callback: IRecommendWithDevicesV1Result?
    ): DeviceRecommendScene?

    abstract fun requestRecommendSceneWithDeviceIds(
        devIds: String,
        callback: IRecommendWithDevicesResult?
    ): MutableList<RecommendPlainScene>?
}
