package com.calverex.smart.scene.business.util

import android.content.Context
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.api.ITapToFeelOpenApiService
import com.calverex.smart.scene.business.dpc.AbsSceneDashboardModelService

/** The scene dashboard's services. */
object DpcUtil {

    fun getSceneTabViewModelService(): AbsSceneDashboardModelService? =
        MicroContext.findServiceByInterface(AbsSceneDashboardModelService::class.java.name)

    /** The scene entrance's advanced settings: the scenes tab, where the scenes are managed. */
    fun getOpenApiService(): ITapToFeelOpenApiService = object : ITapToFeelOpenApiService {
        override fun goTapToFeel(context: Context, source: String, entrance: String, background: Int) {
            RouterManager.launchSceneTab(context)
        }
    }
}
