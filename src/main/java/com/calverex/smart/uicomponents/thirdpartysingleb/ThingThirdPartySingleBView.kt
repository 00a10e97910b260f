package com.calverex.smart.uicomponents.thirdpartysingleb

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer

/**
 * The personal page's third-party service (single row) template component, laid out from the "thirdPartySingleB" config.
 */
class ThingThirdPartySingleBView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr) {

    companion object {
        const val COMPONENT_NAME = "thirdPartySingleB"
    }

    override fun getComponentName(): String = COMPONENT_NAME
}
