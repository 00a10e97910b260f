package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.search.result.R
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * Whether found devices are added to the home page: asks the whole-house service,
 * falling back to the pack configuration when that service is absent.
 */
internal object AutoAddDevice2DiyHomeLambda : () -> Boolean {
    override fun invoke(): Boolean {
        val wholeHouseService = MicroServiceManager.getInstance().findServiceByInterface<AbsWholeHouseService?>(AbsWholeHouseService::class.java.name)
        // When the whole-house service is present, its answer alone decides. The pack config key
        // is read only when that service is absent, and it defaults to the bundled boolean
        // resource.
        return wholeHouseService?.isSupportAddDeviceToHome()
            ?: PackConfig.getBoolean("diyHome_activator_auto_add_home",MicroContext.getApplication().resources.getBoolean(R.bool.diyHome_activator_auto_add_home))
    }

}
