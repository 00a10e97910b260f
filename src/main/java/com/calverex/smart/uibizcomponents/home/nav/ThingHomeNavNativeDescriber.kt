package com.calverex.smart.uibizcomponents.home.nav

import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.home.nav.feature.HomeNavFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingTextView

/** The native title bar's views (from its layout); its config comes from the "homeNav" feature, or a blank one. */
class ThingHomeNavNativeDescriber(private val nav: ThingHomeNavNative) : IHomeNavDescriber {
    override val nameView: ThingTextView?
        get() = nav.findViewById(R.id.tv_home_name)
    override val iconView: ThingTextView?
        get() = nav.findViewById(R.id.tv_home_arrow)
    override val featureBean: HomeNavFeatureBean by lazy {
        UIConfigUtil.getFeatureBean(nav.componentName, HomeNavFeatureBean::class.java) ?: HomeNavFeatureBean()
    }
}
