package com.calverex.smart.uibizcomponents.shoppingmalldetail

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer

/**
 * A shopping mall item template component, laid out from the "shoppingMallDetail" config.
 */
class ThingShoppingMallDetail @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr) {

    companion object {
        const val COMPONENT_NAME = "shoppingMallDetail"
    }

    override fun getComponentName(): String = COMPONENT_NAME
}
