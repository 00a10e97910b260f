package com.calverex.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer

/**
 * The home page's grid device card template component, laid out from the "homeDeviceCard" config.
 */
class ThingHomeDeviceCard2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr) {

    companion object {
        const val COMPONENT_NAME = "homeDeviceCard"
    }

    override fun getComponentName(): String = COMPONENT_NAME
}
