package com.calverex.smart.uicomponents.thirdparty

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer

/**
 * The personal page's third-party services template component, laid out from the "thirdParty" config.
 */
class ThingThirdPartyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr) {

    companion object {
        const val COMPONENT_NAME = "thirdParty"
    }

    override fun getComponentName(): String = COMPONENT_NAME
}
