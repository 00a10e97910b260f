package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.api.IDiyHomeModeCore
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.business.DiyHomeModeBusiness

/**
 * The home page's DIY mode data, through DiyHomeModeBusiness.
 */
internal class DiyHomeModeCoreImpl : IDiyHomeModeCore {
    private val business = DiyHomeModeBusiness()

    override fun queryDiyHomeModeData(listener: Business.ResultListener<DiyHomeDataBean>) {
        business.queryDiyHomeModeData(listener)
    }

    override fun saveDiyHomeModeData(
        diyHomeData: List<Map<String, String>>,
        listener: Business.ResultListener<Boolean>
    ) {
        business.saveDiyHomeModeData(diyHomeData, listener)
    }
}
