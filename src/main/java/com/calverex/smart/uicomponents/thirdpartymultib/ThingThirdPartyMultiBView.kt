package com.calverex.smart.uicomponents.thirdpartymultib

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer

/**
 * The personal page's third-party services (multi-row) template component, laid out from the "thirdPartyMultiB" config.
 */
class ThingThirdPartyMultiBView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr) {

    companion object {
        const val COMPONENT_NAME = "thirdPartyMultiB"
    }

    override fun getComponentName(): String = COMPONENT_NAME
}
