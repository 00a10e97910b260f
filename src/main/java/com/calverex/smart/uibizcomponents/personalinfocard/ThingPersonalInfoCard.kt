package com.calverex.smart.uibizcomponents.personalinfocard

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer

/**
 * The personal page's info card template component, laid out from the "personalInfo" config.
 */
class ThingPersonalInfoCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr) {

    companion object {
        const val COMPONENT_NAME = "personalInfo"
    }

    override fun getComponentName(): String = COMPONENT_NAME
}
