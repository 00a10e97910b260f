package com.calverex.smart.uibizcomponents.scenesTab

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer

/**
 * The scene page's scenes tab template component, laid out from the "sceneSceneTab" config.
 */
class ThingSceneScenesTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIBizCmpBaseContainer(context, attrs, defStyleAttr) {

    companion object {
        const val COMPONENT_NAME = "sceneSceneTab"
    }

    override fun getComponentName(): String = COMPONENT_NAME
}
