/*
 * Supplies the scene dashboard view model by finding the registered SceneHomeService through
 * MicroServiceManager and asking it to build one for the given fragment and context, under a
 * @ThingService key equal to the abstract base's name.
 */
package com.calverex.smart.scene.home.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.scene.business.dpc.AbsSceneDashboardModelService
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.scene.business.dpc.AbsSceneDashboardModelService")
class SceneDashboardModelService : AbsSceneDashboardModelService() {

    override fun getViewModel(
        mFragment: Fragment,
        mContext: Context
    ): ISceneDashboadViewModel? {
        // The service is looked up again on each call; a missing or wrongly typed service gives
        // null, and the fragment and context are passed through unchanged.
        return (MicroServiceManager.getInstance()
            .findServiceByInterface<SceneHomeService<*>>(SceneHomeService::class.java.name)
                as? SceneHomeService<*>)?.providerSceneDashboardViewModel(
            mFragment,
            mContext
        )
    }
}
