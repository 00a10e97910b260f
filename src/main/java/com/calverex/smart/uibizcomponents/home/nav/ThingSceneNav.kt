/*
 * Scene navigation view that implements IThingSceneNav itself rather than through a bean. homeName
 * proxies homeNameView's text. The feature bean is fetched lazily from UIConfigUtil under the name
 * "sceneNav", and init applies its iconfont style to the arrow icon view.
 */
package com.calverex.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingTextView

class ThingSceneNav @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingSceneNav {

    companion object {
        const val COMPONENT_NAME = "sceneNav"
    }

    @SubComponent(key = "B")
    var arrowIconView: ThingTextView? = null
        private set

    @SubComponent(key = "A")
    var homeNameView: ThingTextView? = null
        private set

    override fun getComponentName(): String = COMPONENT_NAME

    /**
     * A null homeNameView makes the getter return null and the setter a no-op.
     */
    override var homeName: CharSequence?
        get() = homeNameView?.text
        set(value) {
            homeNameView?.text = value
        }

    /**
     * Lazy, so the lookup runs at most once, on first use in init or obtainFeatureBean. A null
     * result is cached too and reaches setIconfont as a null style.
     */
    val featureBean: SceneNavFeatureBean? by lazy {
            UIConfigUtil.getFeatureBean(componentName, SceneNavFeatureBean::class.java)
    }

    override fun obtainFeatureBean(): SceneNavFeatureBean? {
        return featureBean
    }

    override fun obtainHomeNameView(): ThingTextView? {
        return homeNameView
    }

    /**
     * Placed after all property declarations, so it runs once their initializers have finished.
     * The icon is skipped when arrowIconView is null.
     */
    init {
        arrowIconView?.setIconfont(featureBean?.iconfontStyle, "input_arrow_down_IC3_N4")
    }
}
