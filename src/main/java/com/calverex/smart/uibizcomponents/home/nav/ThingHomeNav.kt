/*
 * Builds the home navigation container. Its constructor binds the theme, then sets up a
 * ThingHomeNavBean built on a ThingHomeNavDescriber of this view. getHomeNav hands out that same
 * bean as the IThingHomeNav that reads and sets the home name.
 */
package com.calverex.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer
import com.calverex.smart.uibizcomponents.home.nav.api.IThingHomeNav
import com.calverex.smart.widget.ThingTextView

class ThingHomeNav @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IHomeNavContainer {

    companion object {
        /**
         * Returned by getComponentName here and also reused by ThingHomeNavNative, so both
         * containers report the same name.
         */
        const val COMPONENT_NAME = "homeNav"
    }

    @SubComponent(key = "B")
    var arrowIconView: ThingTextView? = null
        private set

    @SubComponent(key = "A")
    var homeNameView: ThingTextView? = null
        private set

    /**
     * Lazy, so the bean and its describer are first built when init calls setup, and every later
     * getHomeNav call returns that one instance.
     */
    private val homeNavBean: ThingHomeNavBean by lazy {
        ThingHomeNavBean(ThingHomeNavDescriber(this))
    }

    init {
        ThingUiBizThemeConfig.themeBind(this)
        homeNavBean.setup()
    }

    override fun getComponentName(): String = COMPONENT_NAME

    override fun getHomeNav(): IThingHomeNav = homeNavBean
}
