package com.calverex.smart.uibizcomponents.homedevicelinearcard

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer

/**
 * The home page's linear device card template component, laid out from the "homeDeviceLinearCard" config.
 */
class ThingHomeDeviceLinearCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr) {

    companion object {
        const val COMPONENT_NAME = "homeDeviceLinearCard"
    }

    override fun getComponentName(): String = COMPONENT_NAME
}
