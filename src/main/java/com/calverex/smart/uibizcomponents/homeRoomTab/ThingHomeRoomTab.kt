package com.calverex.smart.uibizcomponents.homeRoomTab

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer

/**
 * The home page's room tab template component, laid out from the "homeRoomTab" config.
 */
class ThingHomeRoomTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr) {

    companion object {
        const val COMPONENT_NAME = "homeRoomTab"
    }

    override fun getComponentName(): String = COMPONENT_NAME
}
