package com.calverex.smart.home.adv.api.service

import android.app.Activity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean

/**
 * The home's filter dialog service, found by its class name in the service registry: shows the
 * filter of a home's list (rooms, categories) and hands back what the user chose.
 */
abstract class AbsSearchConditionUIService : MicroService() {
    abstract fun showSearchConditionDialog(
        activity: Activity,
        relationId: Long,
        type: Int,
        selected: DeviceSearchConditionsBean?,
        callback: (DeviceSearchConditionsBean?) -> Unit
    )
}
