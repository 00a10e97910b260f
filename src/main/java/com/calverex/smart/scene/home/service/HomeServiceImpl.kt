package com.calverex.smart.scene.home.service

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel
import com.calverex.smart.scene.home.dashboard.SceneDashboardManager
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneFromLocalUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.home.device.DeviceScenesActivity
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The scene module's home (scene list) service. */
@ThingService("com.calverex.smart.scene.business.service.SceneHomeService")
class HomeServiceImpl : SceneHomeService<SceneDashboardDPCViewModel>() {

    override fun launchDeviceScenesActivity(context: Context, devId: String?, groupId: String?) {
        DeviceScenesActivity.launchDeviceScenes(context, devId, groupId)
    }

    override fun providerSceneDashboardManager(): ISceneDashboardViewManager = SceneDashboardManager()

    /** The page's own dashboard view model, made by its activity's (Hilt) factory. */
    override fun providerSceneDashboardViewModel(fragment: Fragment, context: Context): SceneDashboardDPCViewModel =
        ViewModelProvider(
            fragment.viewModelStore,
            fragment.requireActivity().defaultViewModelProviderFactory,
            fragment.defaultViewModelCreationExtras
        )[SceneDashboardDPCViewModel::class.java]

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getRefreshNormalSceneUsecase(): RefreshNormalListUseCase
        fun getLoadSimpleSceneUC(): LoadSimpleSceneFromLocalUseCase
        fun getSceneRepository(): SceneRepository
    }
}
