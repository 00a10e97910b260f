package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.RNRouterService
import com.calverex.smart.scene.business.service.SceneActionService
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.service.SceneDeviceService
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.business.service.SceneLogService
import com.calverex.smart.scene.business.service.SceneRNRouterService
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.business.service.SceneWidgetService

/**
 * The scene module's services, looked up in the service registry; null while a service is not
 * registered.
 */
object MicroServiceUtil {

    fun getConstructService(): SceneConstructService? =
        MicroContext.findServiceByInterface(SceneConstructService::class.java.name)

    fun getLogService(): SceneLogService? =
        MicroContext.findServiceByInterface(SceneLogService::class.java.name)

    fun getHomeService(): SceneHomeService<*>? =
        MicroContext.findServiceByInterface(SceneHomeService::class.java.name)

    fun getRecommendService(): SceneRecommendService? =
        MicroContext.findServiceByInterface(SceneRecommendService::class.java.name)

    fun getRnRouterService(): RNRouterService? =
        MicroContext.findServiceByInterface(RNRouterService::class.java.name)

    fun getSceneRnRouterService(): SceneRNRouterService? =
        MicroContext.findServiceByInterface(SceneRNRouterService::class.java.name)

    fun getWidgetService(): SceneWidgetService? =
        MicroContext.findServiceByInterface(SceneWidgetService::class.java.name)

    fun getDeviceService(): SceneDeviceService? =
        MicroContext.findServiceByInterface(SceneDeviceService::class.java.name)

    fun getConditionService(): SceneConditionService? =
        MicroContext.findServiceByInterface(SceneConditionService::class.java.name)

    fun getActionService(): SceneActionService? =
        MicroContext.findServiceByInterface(SceneActionService::class.java.name)
}
