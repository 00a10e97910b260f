package com.calverex.smart.uicomponents.scenerecommendtab

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer

/**
 * The home page's recommended scenes tab template component, laid out from the "homeSceneRecommendTab" config.
 */
class ThingSceneRecommendTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr) {

    companion object {
        const val COMPONENT_NAME = "homeSceneRecommendTab"
    }

    override fun getComponentName(): String = COMPONENT_NAME
}
