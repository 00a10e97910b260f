package com.calverex.smart.uibizcomponents.home.nav

import com.calverex.smart.uibizcomponents.home.nav.feature.HomeNavFeatureBean
import com.calverex.smart.widget.ThingTextView

/** The views and config of a home title bar, whichever view (template or native) holds them. */
interface IHomeNavDescriber {
    val nameView: ThingTextView?
    val iconView: ThingTextView?
    val featureBean: HomeNavFeatureBean
}
