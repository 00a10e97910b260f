/*
 * A second home navigation container that inflates R.layout.uibiz_home_nav into itself and sets up
 * a ThingHomeNavBean on a ThingHomeNavNativeDescriber. It shares ThingHomeNav's component name and
 * IHomeNavContainer contract.
 */
package com.calverex.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer
import com.calverex.smart.uibizcomponents.home.nav.api.IThingHomeNav

class ThingHomeNavNative @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IHomeNavContainer {

    private val homeNavBean: ThingHomeNavBean by lazy {
        ThingHomeNavBean(ThingHomeNavNativeDescriber(this))
    }

    init {
        // Elevation is zeroed both through ViewCompat and through cardElevation, so the container
        // casts no shadow.
        ViewCompat.setElevation(this, 0f)
        cardElevation = 0f
        inflate(context, R.layout.uibiz_home_nav, this)
        // Runs after inflate, so the inflated children already exist when the bean reads the
        // describer's icon view.
        homeNavBean.setup()
        // Cleared last, after inflation, so the container draws no background of its own.
        background = null
    }

    override fun getComponentName(): String = ThingHomeNav.COMPONENT_NAME

    override fun getHomeNav(): IThingHomeNav = homeNavBean
}
