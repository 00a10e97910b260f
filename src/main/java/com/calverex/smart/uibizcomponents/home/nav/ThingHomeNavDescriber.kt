package com.calverex.smart.uibizcomponents.home.nav

import com.calverex.smart.uibizcomponents.home.nav.feature.HomeNavFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingTextView

/** The template title bar's views; its config comes from the "homeNav" feature, or a blank one. */
class ThingHomeNavDescriber(private val nav: ThingHomeNav) : IHomeNavDescriber {
    override val nameView: ThingTextView?
        get() = nav.homeNameView
    override val iconView: ThingTextView?
        get() = nav.arrowIconView
    override val featureBean: HomeNavFeatureBean by lazy {
        UIConfigUtil.getFeatureBean(nav.componentName, HomeNavFeatureBean::class.java) ?: HomeNavFeatureBean()
    }
}
