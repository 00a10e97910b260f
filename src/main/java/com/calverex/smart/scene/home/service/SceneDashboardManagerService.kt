/*
 * Resolves the scene dashboard view manager by looking up the registered SceneHomeService through
 * MicroServiceManager and returning its dashboard manager; the class is annotated with
 * @ThingService keyed by its abstract base's fully qualified name.
 */
package com.calverex.smart.scene.home.service

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.scene.business.dpc.AbsSceneDashboardManagerService
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.scene.business.dpc.AbsSceneDashboardManagerService")
class SceneDashboardManagerService : AbsSceneDashboardManagerService() {
    override fun getSceneDashboardViewManager(): ISceneDashboardViewManager? {
        // Yields null when nothing is found under SceneHomeService's class name or the result is
        // not a SceneHomeService; the lookup repeats on every call.
        return (MicroServiceManager.getInstance()
            .findServiceByInterface<SceneHomeService<*>>(SceneHomeService::class.java.name)
                as? SceneHomeService<*>)?.providerSceneDashboardManager()
    }
}
