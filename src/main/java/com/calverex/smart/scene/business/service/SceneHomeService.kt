package com.calverex.smart.scene.business.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager

/**
 * The scene list's service: the scenes of one device or group, and the scene dashboard (its
 * manager and its view model [T]).
 */
abstract class SceneHomeService<T : ISceneDashboadViewModel> : MicroService() {

    abstract fun launchDeviceScenesActivity(context: Context, devId: String?, groupId: String?)

    abstract fun providerSceneDashboardManager(): ISceneDashboardViewManager?

    abstract fun providerSceneDashboardViewModel(fragment: Fragment, context: Context): T?
}
