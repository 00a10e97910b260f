/*
 * Adapts an IHomeNavDescriber to IThingHomeNav. homeName reads and writes the describer's name
 * view text, and setup puts the down-arrow iconfont on its icon view.
 */
package com.calverex.smart.uibizcomponents.home.nav

import com.calverex.smart.uibizcomponents.home.nav.api.IThingHomeNav
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont

class ThingHomeNavBean(val describer: IHomeNavDescriber): IThingHomeNav {
    /**
     * With no name view, the getter returns null and the setter does nothing.
     */
    override var homeName: CharSequence?
        get() = describer.nameView?.text
        set(value) {
            describer.nameView?.text = value
        }

    fun setup() {
        describer.iconView?.setIconfont(describer.featureBean.iconfontStyle, "input_arrow_down_IC3_N4")
    }
}
