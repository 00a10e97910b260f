package com.calverex.smart.uibizcomponents.shoppingmall

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer

/**
 * The shopping mall card template component, laid out from the "shoppingMall" config.
 */
class ThingShoppingMall @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr) {

    companion object {
        const val COMPONENT_NAME = "shoppingMall"
    }

    override fun getComponentName(): String = COMPONENT_NAME
}
