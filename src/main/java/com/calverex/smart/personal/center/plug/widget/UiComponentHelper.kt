/*
 * Looks up the registered AbsUiBizCmpService to read a component's feature bean. The supplied
 * default runs only when that service is missing or returns null, so callers always get a non-null
 * bean.
 */
package com.calverex.smart.personal.center.plug.widget

import com.calverex.smart.api.MicroContext
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService

object UiComponentHelper {

    fun <T : FeatureBaseBean> getFeature(
        componentName: String,
        featureClz: Class<T>,
        defaultFunc: (() -> T)
    ): T {
        val service = MicroContext.findServiceByInterface<AbsUiBizCmpService?>(
            AbsUiBizCmpService::class.java.name
        )

        return service?.getFeatureBean(
            MicroContext.getApplication(), componentName, featureClz
        ) ?: defaultFunc.invoke()
    }
}
