package com.calverex.smart.scene.home.service

import android.content.Context
import com.calverex.smart.scene.business.service.SceneHomeService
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
class HomeServiceImpl : SceneHomeService() {

    override fun launchDeviceScenesActivity(context: Context, devId: String?, groupId: String?) {
        DeviceScenesActivity.launchDeviceScenes(context, devId, groupId)
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getRefreshNormalSceneUsecase(): RefreshNormalListUseCase
        fun getLoadSimpleSceneUC(): LoadSimpleSceneFromLocalUseCase
        fun getSceneRepository(): SceneRepository
    }
}
